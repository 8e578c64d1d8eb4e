/*
 * Saves relation rows through TerminalRelationRepository and checks its lookups, counts and
 * caches. Plain SQL run through JdbcTemplate deletes a row behind the repository to show a result
 * that stays cached. Later repository writes then show which caches they clear. Each test uses its
 * own terminal ids, because saved rows stay in the shared database.
 */
package com.ai.bss.terminal.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.bss.terminal.model.TerminalRelation;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class TerminalRelationRepositoryTest {

    @Autowired
    TerminalRelationRepository relations;

    @Autowired
    JdbcTemplate jdbc;

    /**
     * Builds an unsaved relation; TerminalRepositoryTest reuses it to link a terminal.
     */
    static TerminalRelation relation(String resourceId, String relResourceId) {
        TerminalRelation relation = new TerminalRelation();
        relation.setResourceId(resourceId);
        relation.setRelResourceId(relResourceId);
        return relation;
    }

    @Test
    void looksRelationsUpAndCountsThem() {
        TerminalRelation first = relations.save(relation("LA", "LB"));
        TerminalRelation second = relations.save(relation("LA", "LC"));
        relations.save(relation("LD", "LB"));

        // LA is the source of two relations, and LB is the target of two, one from LA and one from
        // LD.
        assertEquals(2, relations.findByResourceId("LA").size());
        assertEquals(2, relations.findByRelResourceId("LB").size());
        // The single-result lookup by generated id returns the second relation, whose target is
        // LC.
        assertEquals("LC", relations.findByTerminalRelId(second.getTerminalRelId()).getRelResourceId());
        assertEquals(2, relations.findTerminalRelationByTerminalRelIdIn(
                new Long[] {first.getTerminalRelId(), second.getTerminalRelId()}).size());
        assertEquals(2L, relations.countByResourceId("LA"));

        // This call fills the cache for the pair LA and LB.
        assertEquals(1, relations.findByResourceIdAndRelResourceId("LA", "LB").size());
        // Deletes that pair's row under the repository.
        jdbc.update("delete from terminal_relation where terminal_rel_id = ?", first.getTerminalRelId());
        // The cached pair result still shows the deleted row.
        assertEquals(1, relations.findByResourceIdAndRelResourceId("LA", "LB").size());
        // Saving an unrelated relation has to clear the pair cache; the next lookup reads the
        // table and finds nothing.
        relations.save(relation("LE", "LF"));
        assertEquals(0, relations.findByResourceIdAndRelResourceId("LA", "LB").size());
    }

    @Test
    void writesClearBothRelationCaches() {
        List<TerminalRelation> saved = relations.saveAll(Arrays.asList(relation("WA", "WB"), relation("WC", "WB")));
        assertEquals(1, relations.findByResourceId("WA").size());
        assertEquals(2, relations.findByRelResourceId("WB").size());

        // Deleting the WA row must clear both the resourceId and relResourceId caches: WA drops to
        // 0 and WB to 1.
        relations.deleteAll(saved.subList(0, 1));
        assertEquals(0, relations.findByResourceId("WA").size());
        assertEquals(1, relations.findByRelResourceId("WB").size());

        // The only row left is WC to WB, and "WB" is its relResourceId, so this batch delete must
        // match rows by relResourceId and clear both caches.
        relations.deleteBatch(Arrays.asList("WB"));
        assertEquals(0, relations.findByRelResourceId("WB").size());
        assertEquals(0, relations.findByResourceId("WC").size());
    }

    @Test
    void derivedDeletesRunWithoutACallersTransaction() {
        relations.save(relation("XA", "XB"));
        relations.save(relation("XC", "XB"));
        assertEquals(1, relations.findByResourceId("XA").size());
        assertEquals(2, relations.findByRelResourceId("XB").size());

        // Called with no test transaction around it, so the repository has to supply one; the
        // lookups that follow also need the cached XA and XB results evicted.
        relations.deleteByResourceId("XA");
        assertEquals(0, relations.findByResourceId("XA").size());
        assertEquals(1, relations.findByRelResourceId("XB").size());
        // Removes XC's row by a list of source ids, the last row that points at XB.
        relations.deleteByResourceIdIn(Arrays.asList("XC"));
        assertEquals(0, relations.findByRelResourceId("XB").size());
    }
}
