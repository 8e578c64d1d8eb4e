/*
 * Spring Data JPA repository for ProjectInfo that adds two JPQL bulk updates keyed by projectId.
 * Each update runs in its own transaction and returns the number of rows it changed.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.ProjectInfo;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface ProjectInfoRepository extends JpaRepository<ProjectInfo, Serializable> , JpaSpecificationExecutor{

    /**
     * Overwrites name, introduction and remarks in one statement, so a null argument writes null
     * into its column. As a bulk JPQL update it bypasses the persistence context, so ProjectInfo
     * objects already loaded keep their old values.
     */
    @Transactional
    @Modifying
    @Query("UPDATE ProjectInfo p SET p.projectName = :projectName,p.projectIntroduction = :projectIntroduction,p.remarks = :remarks WHERE p.projectId = :projectId ")
	int updateProjectInfoById(@Param("projectId") Long projectId, @Param("projectName") String projectName, @Param("projectIntroduction") String projectIntroduction, @Param("remarks") String remarks);

    /**
     * Changes only projectStatus; a return of 0 means no row has that projectId.
     */
    @Transactional
    @Modifying
    @Query("UPDATE ProjectInfo p SET p.projectStatus = :projectStatus WHERE p.projectId = :projectId ")
	int updateProjectStatusById(@Param("projectId") Long projectId, @Param("projectStatus") String projectStatus);
}
