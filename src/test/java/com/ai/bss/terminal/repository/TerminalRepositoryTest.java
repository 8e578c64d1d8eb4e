/*
 * Integration tests for TerminalRepository: identifier lookups, attribute lists, checks for
 * duplicates before a save, derived and native-SQL counts, partial updates and deletes. Each test
 * saves terminals through the terminal() helper and then reads them back. JdbcTemplate changes
 * rows underneath the repository to show which lookups are cached and which repository writes
 * clear them. Saved rows stay between tests.
 */
package com.ai.bss.terminal.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bss.terminal.model.Terminal;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Saved rows stay in the shared database, so each test gives its terminals its own spec ids, from
 * 8 up to 91.
 */
@SpringBootTest
class TerminalRepositoryTest {

    @Autowired
    TerminalRepository terminals;

    @Autowired
    TerminalRelationRepository relations;

    /**
     * Edits terminal rows with plain SQL, so no repository eviction runs.
     */
    @Autowired
    JdbcTemplate jdbc;

    /**
     * Builds a live terminal (dataStatus "1", created now) named "name " plus its id; the name
     * assertions below rely on that form.
     */
    static Terminal terminal(String resourceId, Long specId, Long resourceState) {
        Terminal terminal = new Terminal();
        terminal.setResourceId(resourceId);
        terminal.setResourceName("name " + resourceId);
        terminal.setSpecId(specId);
        terminal.setResourceState(resourceState);
        terminal.setDataStatus("1");
        terminal.setCreateDate(new Date());
        return terminal;
    }

    @Test
    void looksTerminalUpByItsIdentifiers() {
        Terminal terminal = terminal("L1", 11L, 1L);
        terminal.setResourceSecret("secret");
        terminal.setTerminalSN("SN-L1");
        terminal.setIotAppTypeId(3L);
        terminal.setCustomerId(4L);
        terminal.setImei("IMEI-L1");
        terminal.setMsisdn("MSISDN-L1");
        terminals.save(terminal);

        assertEquals("L1", terminals.findByResourceIdAndDataStatus("L1", "1").getResourceId());
        // The same id with status "0" finds nothing, so the status is part of the match.
        assertNull(terminals.findByResourceIdAndDataStatus("L1", "0"));
        assertEquals("L1", terminals.findByResourceIdAndResourceSecretAndDataStatus("L1", "secret", "1").getResourceId());
        assertEquals("L1", terminals.findByResourceIdAndSpecId("L1", 11L).getResourceId());
        assertEquals("L1", terminals.findByResourceIdAndCustomerId("L1", 4L).getResourceId());
        assertEquals("L1", terminals.findByTerminalSNAndIotAppTypeId("SN-L1", 3L).getResourceId());
        assertEquals(1, terminals.findByTerminalSNAndDataStatus("SN-L1", "1").size());
        assertEquals("L1", terminals.findByImei("IMEI-L1").getResourceId());
        // Only the msisdn matches and the other two values match nothing, yet L1 is found: any one
        // of the three columns is enough.
        assertEquals("L1", terminals.findByIccidOrImsiOrMsisdn("none", "none", "MSISDN-L1").getResourceId());
        assertEquals("name L1", terminals.findResourceNameById("L1"));
        // An unknown id gives null, not an exception.
        assertNull(terminals.findResourceNameById("unknown"));

        assertEquals("name L1", terminals.findByResourceId("L1").getResourceName());
        // Renames L1 behind the repository; the cached lookup still returns the old name.
        jdbc.update("update terminal set resource_name = 'changed' where resource_id = 'L1'");
        assertEquals("name L1", terminals.findByResourceId("L1").getResourceName());
        // findById reads the renamed row, and saving it has to evict the cached entry, so the next
        // lookup shows "changed".
        terminals.save(terminals.findById("L1").get());
        assertEquals("changed", terminals.findByResourceId("L1").getResourceName());
    }

    @Test
    void listsTerminalsByAttribute() {
        Terminal first = terminal("A1", 21L, 1L);
        first.setPositionId(21L);
        first.setIotAppTypeId(21L);
        terminals.save(first);
        terminals.save(terminal("A2", 21L, 0L));
        terminals.save(terminal("A3", 22L, 1L));

        // Only A1 has position 21 and app type 21.
        assertEquals(1, terminals.findByPositionId(21L).size());
        assertEquals(1, terminals.findByIotAppTypeId(21L).size());
        // Of the spec-21 terminals, only A2 has state 0.
        assertEquals(1, terminals.findBySpecIdAndResourceState(21L, 0L).size());
        // A2 is not asked for, so two of the three come back.
        assertEquals(2, terminals.findByResourceIdIn(new String[] {"A1", "A3"}).size());
        // A1 and A2 have spec 21 and A3 has spec 22, so all three match.
        assertEquals(3, terminals.findAllBySpecIds(Arrays.asList(21L, 22L)).size());

        assertEquals(2, terminals.findBySpecIdAndDataStatus(21L, "1").size());
        // Marks A2 deleted behind the cache; the cached list of live spec-21 terminals stays at 2.
        jdbc.update("update terminal set data_status = '0' where resource_id = 'A2'");
        assertEquals(2, terminals.findBySpecIdAndDataStatus(21L, "1").size());
        // Saving an unrelated spec-23 terminal clears that list cache, so the recount drops to 1.
        terminals.save(terminal("A4", 23L, 1L));
        assertEquals(1, terminals.findBySpecIdAndDataStatus(21L, "1").size());
    }

    @Test
    void checksUniquenessBeforeASave() {
        Terminal terminal = terminal("U1", 31L, 1L);
        terminal.setCustomerId(31L);
        terminal.setTerminalSN("SN-U1");
        terminal.setImei("IMEI-U1");
        terminals.save(terminal);

        // Matches on spec, customer and name together.
        assertEquals(1, terminals.findBySpecIdAndCustomerIdAndResourceName(31L, 31L, "name U1").size());
        // Leaving U1 itself out finds no other terminal with that name, the check made before
        // saving changes to U1.
        assertEquals(0, terminals.findBySpecIdAndCustomerIdAndResourceNameAndResourceIdNot(31L, 31L, "name U1", "U1").size());
        assertEquals(1, terminals.findBySpecIdAndTerminalSN(31L, "SN-U1").size());
        // U2 does not exist, so leaving it out still returns U1 as a duplicate.
        assertEquals(1, terminals.findBySpecIdAndTerminalSNAndResourceIdNot(31L, "SN-U1", "U2").size());
        assertEquals(0, terminals.findByImeiAndResourceIdNot("IMEI-U1", "U1").size());
        // The IsNot form leaves out the given id in the same way, so U1 is found when U2 is left
        // out.
        assertEquals(1, terminals.findByImeiAndResourceIdIsNot("IMEI-U1", "U2").size());
    }

    @Test
    void countsTerminals() {
        // C1 and C2 have state 41 and C3 has 42; only C1 has management state 43 and region R41.
        Terminal first = terminal("C1", 41L, 41L);
        first.setMgmtState(43L);
        first.setRegionId("R41");
        // Dates in 1990 keep these rows apart from terminals that other tests create today.
        first.setCreateDate(java.sql.Date.valueOf("1990-01-01"));
        terminals.save(first);
        Terminal second = terminal("C2", 41L, 41L);
        second.setCreateDate(java.sql.Date.valueOf("1990-03-01"));
        terminals.save(second);
        Terminal third = terminal("C3", 41L, 42L);
        third.setCreateDate(java.sql.Date.valueOf("1990-03-01"));
        terminals.save(third);

        assertEquals(3, terminals.countBySpecId(41L));
        assertEquals(1, terminals.countByResourceId("C1"));
        assertEquals(2, terminals.countBySpecIdAndResourceState(41L, 41L));
        // Only C2 and C3, both dated 1990-03-01, fall after 1990-02-01.
        assertEquals(2, terminals.countBySpecIdAndCreateDateAfter(41L, java.sql.Date.valueOf("1990-02-01")));
        // All three are before 1991, and no other test saves a date that early, so the count is
        // exactly 3.
        assertEquals(3L, terminals.countByCreateDateBefore(java.sql.Date.valueOf("1991-01-01")));
        // Adding region R41 narrows the count to C1.
        assertEquals(1L, terminals.countByCreateDateBeforeAndRegionId(java.sql.Date.valueOf("1991-01-01"), "R41"));
        // Of C1 and C3, only C1 has state 41.
        assertEquals(1, terminals.countByResourceIdInAndResourceState(Arrays.asList("C1", "C3"), 41L));
        // The native-SQL counts must match the derived ones: C1 and C2 have state 41, only C1 has
        // management state 43, and spec 41 has three rows.
        assertEquals(2, terminals.countBySpecIdAndResourceStateViaSQL(41L, 41L));
        assertEquals(2, terminals.countByResourceStateViaSQL(41L));
        assertEquals(1, terminals.countBySpecIdAndMgmtStateViaSQL(41L, 43L));
        assertEquals(1, terminals.countByMgmtStateViaSQL(43L));
        assertEquals(3, terminals.countBySpecIdViaSQL(41L));
    }

    @Test
    void savesDeletesAndPartlyUpdatesWithTheCachesKeptRight() {
        Terminal terminal = terminals.save(terminal("S1", 51L, 1L));
        assertEquals("name S1", terminals.findByResourceId("S1").getResourceName());
        assertEquals(1, terminals.findBySpecIdAndDataStatus(51L, "1").size());

        terminal.setResourceName("renamed");
        terminal.setDataStatus("0");
        // The partial update changes one row; the name changes but dataStatus stays "1", so this
        // update leaves that column as stored.
        assertEquals(1, terminals.updateTerminal(terminal));
        assertEquals("renamed", terminals.findByResourceId("S1").getResourceName());
        // These lookups after the update show the new name, so the update also evicted the cached
        // S1 entry.
        assertEquals("1", terminals.findByResourceId("S1").getDataStatus());

        terminal.setCreateOpId(7L);
        // createOpId has its own update, and the next lookup sees 7, so this update evicts the
        // cached entity too.
        assertEquals(1, terminals.updateTerminalCreateOpId(terminal));
        assertEquals(7L, terminals.findByResourceId("S1").getCreateOpId());

        terminals.save(terminal("S2", 51L, 1L));
        // Saving S2 clears the cached spec-51 list, which now holds both terminals.
        assertEquals(2, terminals.findBySpecIdAndDataStatus(51L, "1").size());
        // Deleting S1 has to evict its id lookup and the live spec-51 list, which drops from 2 to
        // 1.
        terminals.delete(terminals.findByResourceId("S1"));
        assertNull(terminals.findByResourceId("S1"));
        assertEquals(1, terminals.findBySpecIdAndDataStatus(51L, "1").size());
    }

    @Test
    void countsOverAListOfSpecsComparesTheSpecIds() {
        Terminal first = terminal("V1", 8L, 1L);
        first.setMgmtState(1L);
        terminals.save(first);
        terminals.save(terminal("V2", 9L, 1L));
        terminals.save(terminal("V3", 9L, 0L));

        // Specs 8 and 9 with state 1: V1 and V2 count, and V3 with state 0 does not.
        assertEquals(2L, terminals.countBySpecIdAndResourceStateViaSQL(Arrays.asList(8L, 9L), 1L));
        // Only V1 has management state 1.
        assertEquals(1L, terminals.countBySpecIdAndMgmtStateViaSQL(Arrays.asList(8L, 9L), 1L));
    }

    @Test
    void countsTheTerminalsOfASpecAddedOnOneDay() {
        terminals.save(terminal("D1", 82L, 1L));
        terminals.save(terminal("D2", 82L, 1L));

        // Passes today's date as a yyyy-MM-dd string from LocalDate.toString; both terminals,
        // created now by the helper, fall on that day.
        assertEquals(2, terminals.countBySpecIdAndCreateDateViaSQL(82L, LocalDate.now().toString()));
        // A day with no spec-82 terminals gives 0.
        assertEquals(0, terminals.countBySpecIdAndCreateDateViaSQL(82L, "1999-01-01"));
    }

    @Test
    void batchDeleteKeepsLinkedTerminalsAndLeavesNoStaleCache() {
        terminals.save(terminal("B1", 91L, 1L));
        terminals.save(terminal("B2", 91L, 1L));
        terminals.save(terminal("B3", 91L, 1L));
        // Makes B3 the source of a relation, which is what keeps it out of the batch delete.
        relations.save(TerminalRelationRepositoryTest.relation("B3", "B9"));
        // Caches B1 before the delete so the next assertions can show the entry was evicted.
        assertEquals("B1", terminals.findByResourceId("B1").getResourceId());

        // All three are asked for, but only the unlinked B1 and B2 may go.
        terminals.deleteBatch(Arrays.asList("B1", "B2", "B3"));
        assertNull(terminals.findByResourceId("B1"));
        // B2 is gone from the table, not just from the cache.
        assertTrue(terminals.findById("B2").isEmpty());
        // B3, which has a relation, is still found after the batch delete.
        assertEquals("B3", terminals.findByResourceId("B3").getResourceId());
    }
}
