/*
 * Integration tests that save each entity type through its Spring Data repository and check
 * derived queries, bulk updates, soft deletes and Specification lookups against the database.
 * @SpringBootTest searches up the packages for the configuration, which is TerminalExample.
 * JdbcTemplate changes rows directly, behind the repositories, to show when an answer comes from a
 * cache and not from the table. Each test uses its own ids and names, because saved rows are never
 * rolled back.
 */
package com.ai.bss.terminal.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ai.bss.terminal.model.Function;
import com.ai.bss.terminal.model.Group;
import com.ai.bss.terminal.model.GroupArea;
import com.ai.bss.terminal.model.Label;
import com.ai.bss.terminal.model.ProjectInfo;
import com.ai.bss.terminal.model.ResourceGrant;
import com.ai.bss.terminal.model.TerminalAndApkRelation;
import com.ai.bss.terminal.model.TerminalCha;
import com.ai.bss.terminal.model.TerminalGroupAreaRelation;
import com.ai.bss.terminal.model.TerminalGroupRelation;
import com.ai.bss.terminal.model.TerminalLabelRelation;
import com.ai.bss.terminal.model.TerminalPosition;
import com.ai.bss.terminal.model.TerminalRules;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class RepositoriesTest {

    @Autowired TerminalPositionRepository positions;
    @Autowired GroupRepository groups;
    @Autowired GroupAreaRepository groupAreas;
    @Autowired LabelRepository labels;
    @Autowired TerminalLabelRelaRepository labelRelations;
    @Autowired ProjectInfoRepository projects;
    @Autowired ResourceGrantRepository grants;
    @Autowired FunctionRepository functions;
    @Autowired TerminalAndApkRelaRepository apkRelations;
    @Autowired TerminalChaRepository chas;
    @Autowired TerminalRulesRepository rules;
    @Autowired TerminalGroupRelaRepository groupRelations;
    @Autowired TerminalGroupAreaRelaRepository groupAreaRelations;
    /**
     * Edits tables with plain SQL, so no repository code and no cache eviction runs.
     */
    @Autowired JdbcTemplate jdbc;

    @Test
    void cachesPositionsById() {
        // save returns the entity with the IDENTITY id filled in, and the lookups below use that
        // id.
        TerminalPosition position = positions.save(new TerminalPosition());
        Long id = position.getPositionId();
        assertNotNull(positions.findByPositionId(id));
        // Deletes the row under the repository while its lookup result is already cached.
        jdbc.update("delete from terminal_position where position_id = ?", id);
        // Still non-null although the row is gone, so this lookup can pass only if the first
        // call's result was cached.
        assertNotNull(positions.findByPositionId(id));
        // Deleting through the repository has to evict that entry, otherwise the next lookup would
        // still return the deleted position.
        positions.delete(position);
        assertNull(positions.findByPositionId(id));
    }

    @Test
    void findsGroupAndGroupAreaTrees() {
        Group root = new Group();
        root.setGroupName("root");
        // The root has no upGroupId, and its generated id becomes the parent of both children
        // saved in the loop.
        Long rootId = groups.save(root).getGroupId();
        // Each name is saved once as a Group and once as a GroupArea, giving two children in each
        // tree.
        for (String name : new String[] {"alpha", "beta"}) {
            Group child = new Group();
            child.setUpGroupId(rootId);
            child.setGroupName(name);
            groups.save(child);
            GroupArea area = new GroupArea();
            area.setUpGroupId(rootId);
            area.setGroupName(name);
            groupAreas.save(area);
        }
        // Counts only the direct children alpha and beta, not the root itself.
        assertEquals(2L, groups.countByUpGroupId(rootId));
        assertEquals(2, groups.findByUpGroupId(rootId).size());
        // The pattern al% matches alpha and not beta.
        assertEquals(1, groups.findByUpGroupIdAndAndGroupNameLike(rootId, "al%").size());
        // %et% matches beta only, since no other test saves groups.
        assertEquals(1, groups.findByGroupNameLike("%et%").size());
        assertEquals(2, groupAreas.findByUpGroupId(rootId).size());
        assertEquals(1, groupAreas.findByUpGroupIdAndAndGroupNameLike(rootId, "be%").size());
        // Without a wildcard, LIKE needs the whole name, so alph finds nothing while alpha finds
        // one area.
        assertEquals(0, groupAreas.findByGroupNameLike("alph").size());
        assertEquals(1, groupAreas.findByGroupNameLike("alpha").size());
    }

    @Test
    void findsLabelsAndTerminalLabelLinks() {
        Label label = new Label();
        label.setLabelName("outdoor");
        Long labelId = labels.save(label).getLabelId();
        TerminalLabelRelation link = new TerminalLabelRelation();
        link.setTerminalId("LB1");
        link.setLabelId(labelId);
        labelRelations.save(link);

        assertEquals(1, labels.findByLabelNameLike("out%").size());
        // The -1 id matches no row, so only the saved label comes back.
        assertEquals(1, labels.findByLabelIdIn(new long[] {labelId, -1}).size());
        // The link row carries the generated label id back unchanged.
        assertEquals(labelId, labelRelations.findByTerminalId("LB1").get(0).getLabelId());
    }

    @Test
    void updatesProjectInfo() {
        ProjectInfo project = new ProjectInfo();
        project.setProjectName("old");
        project.setRemarks("remarks");
        Long id = projects.save(project).getProjectId();

        // Returns the number of rows changed, here 1; passing null for remarks overwrites the
        // stored text with null, as the later assertNull shows.
        assertEquals(1, projects.updateProjectInfoById(id, "new", "intro", null));
        assertEquals(1, projects.updateProjectStatusById(id, "2"));
        // An id that matches no row changes nothing and gives 0, not an exception.
        assertEquals(0, projects.updateProjectStatusById(-1L, "2"));
        // Read back after both bulk updates; all four fields must show their new values.
        ProjectInfo updated = projects.findById(id).get();
        assertEquals("new", updated.getProjectName());
        assertEquals("intro", updated.getProjectIntroduction());
        assertNull(updated.getRemarks());
        assertEquals("2", updated.getProjectStatus());
    }

    @Test
    void findsAndSoftDeletesResourceGrants() {
        // Three grants of one resource: op1 and op2 active, op3 already marked deleted.
        Long first = grant("G1", "op1", "1");
        grant("G1", "op2", "1");
        grant("G1", "op3", "0");

        // Returns grantee ids, not entities; op3 is left out as deleted and op9 has no grant,
        // which leaves only op1.
        assertEquals(Arrays.asList("op1"), grants.findByResourceIdEqualsAndGrantOpIdIn("G1", Arrays.asList("op1", "op3", "op9")));
        // Soft-deletes the first grant; a second call with the same id changes 0 rows, so rows
        // already deleted are not counted again.
        assertEquals(1, grants.deleteByIdsIn(Arrays.asList(first)));
        assertEquals(0, grants.deleteByIdsIn(Arrays.asList(first)));
        // Only op2 is still active by now, so deleting by resource changes exactly one row.
        assertEquals(1, grants.deleteByResourceId("G1"));
    }

    /**
     * Saves one grant and returns its generated id, so the tests can delete it by id.
     */
    private Long grant(String resourceId, String opId, String dataStatus) {
        ResourceGrant grant = new ResourceGrant();
        grant.setResourceId(resourceId);
        grant.setGrantOpId(opId);
        grant.setDataStatus(dataStatus);
        return grants.save(grant).getGrantId();
    }

    @Test
    void findsFunctionsSoftwareLinksCharacteristicsAndRules() {
        Function function = new Function();
        function.setResourceId("F1");
        functions.save(function);
        TerminalAndApkRelation apk = new TerminalAndApkRelation();
        apk.setResourceId("F1");
        apk.setSoftwareApkId("apk");
        apkRelations.save(apk);
        TerminalCha cha = new TerminalCha();
        cha.setChaSpecId(61L);
        chas.save(cha);
        TerminalRules rule = new TerminalRules();
        rule.setResourceId("F1");
        Long ruleId = rules.save(rule).getTerminalRuleId();

        // The lookup by resourceId returns a list; this test saves a single function for F1.
        assertEquals(1, functions.findByResourceId("F1").size());
        assertEquals(1, apkRelations.findAllByResourceIdAndSoftwareApkId("F1", "apk").size());
        // This lookup returns one entity and not a list, so it expects at most one characteristic
        // with spec 61, and only this test saves one.
        assertEquals(61L, chas.findByChaSpecId(61L).getChaSpecId());
        // The same row, found through a criteria lambda, needs findAll with a JPA Specification on
        // this repository.
        assertEquals(61L, chas.findAll((root, query, cb) -> cb.equal(root.get("chaSpecId"), 61L)).get(0).getChaSpecId());
        // Finds the rule by its generated id and checks which resource it belongs to.
        assertEquals("F1", rules.findTerminalRulesByTerminalRuleId(ruleId).getResourceId());
        assertEquals(1, rules.findTerminalRulesByResourceId("F1").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void linksTerminalsToGroupsAndGroupAreas() {
        TerminalGroupRelation groupLink = new TerminalGroupRelation();
        groupLink.setTerminalId("GR1");
        groupLink.setGroupId(71L);
        Long id = groupRelations.save(groupLink).getId();
        TerminalGroupAreaRelation areaLink = new TerminalGroupAreaRelation();
        areaLink.setTerminalId("GR1");
        areaLink.setGroupId(72L);
        groupAreaRelations.save(areaLink);

        assertEquals(71L, groupRelations.findById(id).get().getGroupId());
        // One Specification filters both link tables by their terminalId attribute.
        Specification<Object> ofTerminal = (root, query, builder) -> builder.equal(root.get("terminalId"), "GR1");
        assertEquals(1, groupRelations.findAll(ofTerminal).size());
        // Only GR1's area link carries group 72, so the first result, cast back to the link type,
        // must be that row.
        assertEquals(72L, ((TerminalGroupAreaRelation) groupAreaRelations.findAll(ofTerminal).get(0)).getGroupId());
    }
}
