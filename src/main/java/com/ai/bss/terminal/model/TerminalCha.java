package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A terminal characteristic, keyed by its characteristic spec.
 */
@Data
@Entity
public class TerminalCha {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * findByChaSpecId returns a single entity, so one row per spec id is expected.
     */
    private Long chaSpecId;
}
