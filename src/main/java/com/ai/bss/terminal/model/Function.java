/*
 * JPA entity for one function row, tied to a terminal by resourceId, with a database-generated id.
 */
package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A function offered by one terminal.
 */
@Data
@Entity
public class Function {

    /**
     * Filled in by the identity column when the row is first saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String resourceId;
}
