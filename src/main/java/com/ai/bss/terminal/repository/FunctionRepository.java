/*
 * Spring Data JPA repository for Function entities, where findByResourceId derives a query
 * returning every Function whose resourceId equals the argument.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.Function;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FunctionRepository extends JpaRepository<Function, Serializable> {

	public List<Function> findByResourceId(String resourceId);
}
