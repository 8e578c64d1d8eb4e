/*
 * JPA entity for one rule row, tied to a terminal by resourceId, with a generated id.
 */
package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A rule attached to one terminal.
 */
@Data
@Entity
public class TerminalRules {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long terminalRuleId;

    /**
     * Several rules may share a resourceId; the lookup by it returns a list.
     */
    private String resourceId;
}
