/*
 * Starts a Spring context, saves three terminals of spec 8 and one relation, prints a few
 * repository lookups and then closes the context. main gets both repositories from the context and
 * does all the work through them. terminal() gives every row the same spec and dataStatus "1", so
 * what main prints depends only on the serial numbers and states passed in.
 */
package com.ai.bss.terminal;

import com.ai.bss.terminal.model.Terminal;
import com.ai.bss.terminal.model.TerminalRelation;
import com.ai.bss.terminal.repository.TerminalRelationRepository;
import com.ai.bss.terminal.repository.TerminalRepository;

import java.util.Date;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * A caller's application on the in-memory H2 database; the tests use it as their configuration.
 */
@SpringBootApplication
public class TerminalExample {

    public static void main(String[] args) {
        // Try-with-resources closes the context when main ends, even if a lookup throws.
        try (ConfigurableApplicationContext context = SpringApplication.run(TerminalExample.class, args)) {
            TerminalRepository terminals = context.getBean(TerminalRepository.class);
            TerminalRelationRepository relations = context.getBean(TerminalRelationRepository.class);
            terminals.save(terminal("T1", "SN-1", 1L));
            terminals.save(terminal("T2", "SN-2", 1L));
            // T3 has resourceState 0, so it is left out of the state-1 count below.
            terminals.save(terminal("T3", "SN-3", 0L));
            TerminalRelation relation = new TerminalRelation();
            relation.setResourceId("T1");
            relation.setRelResourceId("T2");
            // T1 is the source of this link and T2 its target.
            relations.save(relation);

            System.out.println("findByResourceId(T1): " + terminals.findByResourceId("T1"));
            // Of the seeded rows, T1 and T2 have spec 8 and state 1, the case the repository test
            // counts with this method.
            System.out.println("online terminals of spec 8: " + terminals.countBySpecIdAndResourceStateViaSQL(8L, 1L));
            // Leaving T3 out still keeps T1, the only spec-8 terminal with serial SN-1, so the
            // size printed is 1.
            System.out.println("other terminals of spec 8 with SN-1: "
                    + terminals.findBySpecIdAndTerminalSNAndResourceIdNot(8L, "SN-1", "T3").size());
            System.out.println("relations of T1: " + relations.findByResourceId("T1"));
        }
    }

    /**
     * Only the id, serial and state vary; every terminal built here gets spec 8, dataStatus "1"
     * and the current time.
     */
    private static Terminal terminal(String resourceId, String terminalSN, Long resourceState) {
        Terminal terminal = new Terminal();
        terminal.setResourceId(resourceId);
        terminal.setResourceName("terminal " + resourceId);
        terminal.setTerminalSN(terminalSN);
        terminal.setSpecId(8L);
        terminal.setResourceState(resourceState);
        terminal.setDataStatus("1");
        terminal.setCreateDate(new Date());
        return terminal;
    }
}
