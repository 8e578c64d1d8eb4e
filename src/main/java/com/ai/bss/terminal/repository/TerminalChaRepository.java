/*
 * Spring Data JPA repository for TerminalCha with typed Specification queries.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.TerminalCha;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

/**
 * @description: 产品规格库
 */
@Repository
public interface TerminalChaRepository extends JpaRepository<TerminalCha,Serializable>,JpaSpecificationExecutor<TerminalCha> {

    /**
     * Single-result derived query that returns null when no row has the chaSpecId and throws if
     * more than one does.
     */
    public TerminalCha findByChaSpecId(Long specId);
}
