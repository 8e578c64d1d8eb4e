/*
 * JPA entity for one label; terminals point at it through TerminalLabelRelation rows that hold its
 * labelId.
 */
package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A label that terminals can carry.
 */
@Data
@Entity
public class Label {

    /**
     * Generated by the database on insert, so it stays null until the label is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long labelId;

    private String labelName;
}
