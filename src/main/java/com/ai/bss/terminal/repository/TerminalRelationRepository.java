/*
 * Spring Data JPA repository for TerminalRelation links between a resourceId and a relResourceId,
 * caching list lookups in two caches. TerminalRelation is keyed by resourceId or by
 * resourceId_relResourceId, and TerminalRelationByRelResourceId is keyed by relResourceId. Every
 * write method declared here clears both caches entirely rather than single keys, because one
 * relation can sit in several cached lists under different keys.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.TerminalRelation;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface TerminalRelationRepository extends JpaRepository<TerminalRelation, Long> {

	/**
	 * Derived delete that runs in a javax transaction; clearing all entries keeps the lists cached
	 * for either side of the removed relations from going stale.
	 */
	@Caching(evict = {@CacheEvict(value = "TerminalRelationByRelResourceId", allEntries = true),@CacheEvict(value = "TerminalRelation", allEntries = true)})
	@Transactional
	public void deleteByResourceId(String resourceId);
	
	@Caching(evict = {@CacheEvict(value = "TerminalRelationByRelResourceId", allEntries = true),@CacheEvict(value = "TerminalRelation", allEntries = true)})	
	@Transactional
	public void deleteByResourceIdIn(Iterable<String> ids);

	/**
	 * Caches the whole list per resourceId, so a relation added by another route stays invisible
	 * until a write declared here clears the cache.
	 */
	@Cacheable(cacheNames = "TerminalRelation", key = "#p0")
	public List<TerminalRelation> findByResourceId(String resourceId);

	/**
	 * Same as findByResourceId but keyed on the related side, in its own cache.
	 */
	@Cacheable(cacheNames = "TerminalRelationByRelResourceId", key = "#p0")
	public List<TerminalRelation> findByRelResourceId(String relResourceId);

	/**
	 * Uncached single-row lookup by primary key value; it returns null when absent.
	 */
	public TerminalRelation findByTerminalRelId(Long id);

	/**
	 * Shares the TerminalRelation cache with findByResourceId. The key joins both ids with an
	 * underscore, so 'r1' and 'r2' give 'r1_r2', which stays distinct from the plain key 'r1'.
	 */
	@Cacheable(cacheNames = "TerminalRelation", key = "#p0+'_'+#p1")
	public List<TerminalRelation> findByResourceIdAndRelResourceId(String resourceId, String relResourceId);

	/**
	 * Derived IN lookup over an array of relation ids; ids with no row are simply missing from the
	 * result.
	 */
	public List<TerminalRelation> findTerminalRelationByTerminalRelIdIn(Long[] relIds);

	public long countByResourceId(String resourceId);

	/**
	 * Bulk JPQL delete of relations whose relResourceId is in ids, matching the related side,
	 * unlike deleteByResourceIdIn, which matches resourceId. It bypasses the persistence context
	 * and returns no count.
	 */
	@Caching(evict = {@CacheEvict(value = "TerminalRelationByRelResourceId", allEntries = true),@CacheEvict(value = "TerminalRelation", allEntries = true)})	
	@Modifying
	@Transactional
	@Query("delete from TerminalRelation where relResourceId in (?1) ")
	public void deleteBatch(List<String> ids);

	/**
	 * Redeclared only to add full cache eviction to the inherited batch delete.
	 */
	@Caching(evict = {@CacheEvict(value = "TerminalRelationByRelResourceId", allEntries = true),@CacheEvict(value = "TerminalRelation", allEntries = true)})
	public void deleteAll(Iterable<? extends TerminalRelation> entities);

	/**
	 * The save and saveAll overrides attach the full cache eviction, so a new or changed relation
	 * shows up in the next cached lookup.
	 */
	@Override
	@Caching(evict = {@CacheEvict(value = "TerminalRelationByRelResourceId", allEntries = true),@CacheEvict(value = "TerminalRelation", allEntries = true)})	
	public <S extends TerminalRelation> S save(S entity);

	@Override
	@Caching(evict = {@CacheEvict(value = "TerminalRelationByRelResourceId", allEntries = true),@CacheEvict(value = "TerminalRelation", allEntries = true)})	
	public <S extends TerminalRelation> List<S> saveAll(Iterable<S> entities);

}
