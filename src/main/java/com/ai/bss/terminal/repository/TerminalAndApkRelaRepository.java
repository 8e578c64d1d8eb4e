/*
 * Spring Data JPA repository for TerminalAndApkRelation, keyed by Long, with one derived lookup.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.TerminalAndApkRelation;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TerminalAndApkRelaRepository extends JpaRepository<TerminalAndApkRelation, Long> {
	/**
	 * The second parameter binds softwareApkId, so the applicationId argument must carry that id;
	 * the method returns every matching relation.
	 */
	List<TerminalAndApkRelation> findAllByResourceIdAndSoftwareApkId(String resourceId, String applicationId);
}
