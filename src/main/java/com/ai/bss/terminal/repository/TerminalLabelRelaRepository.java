/*
 * Spring Data JPA repository for TerminalLabelRelation that lists the label links of one terminal
 * and offers Specification queries.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.TerminalLabelRelation;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface TerminalLabelRelaRepository extends JpaRepository<TerminalLabelRelation,Serializable>, JpaSpecificationExecutor {


    /**
     * Returns all relations whose terminalId matches, or an empty list when there are none.
     */
    List<TerminalLabelRelation> findByTerminalId(String terminalId);
}
