package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A link between a terminal and a group area.
 */
@Data
@Entity
public class TerminalGroupAreaRelation {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The terminal's resourceId, kept as a string; groupId is the group area's id.
     */
    private String terminalId;
    private Long groupId;
}
