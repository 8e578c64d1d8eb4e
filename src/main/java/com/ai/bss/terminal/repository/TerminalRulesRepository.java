/*
 * Spring Data JPA repository for TerminalRules that finds one rule by terminalRuleId or every rule
 * of a resource.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.TerminalRules;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TerminalRulesRepository extends JpaRepository<TerminalRules,Serializable>{

    /**
     * Single-result lookup that returns null when no rule has the id.
     */
    TerminalRules findTerminalRulesByTerminalRuleId(Long id);

    List<TerminalRules> findTerminalRulesByResourceId(String resourceId);

}
