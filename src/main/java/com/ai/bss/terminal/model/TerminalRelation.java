package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A link from one terminal to a related terminal.
 */
@Data
@Entity
public class TerminalRelation {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long terminalRelId;

    /**
     * The link has a direction: resourceId is the source, relResourceId the target, and each has
     * its own lookup.
     */
    private String resourceId;
    private String relResourceId;
}
