package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A position that terminals refer to by positionId.
 */
@Data
@Entity
public class TerminalPosition {

    /**
     * The only field, so saving a bare instance is enough to get a new id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long positionId;
}
