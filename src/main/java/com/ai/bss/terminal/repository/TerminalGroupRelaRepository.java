/*
 * Spring Data JPA repository for TerminalGroupRelation that offers only the inherited CRUD, paging
 * and untyped Specification methods and declares no queries of its own.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.TerminalGroupRelation;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface TerminalGroupRelaRepository extends JpaRepository<TerminalGroupRelation,Serializable>, JpaSpecificationExecutor {


}
