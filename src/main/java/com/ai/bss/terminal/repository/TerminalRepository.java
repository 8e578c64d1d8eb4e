/*
 * Spring Data JPA repository for Terminal records that combines derived lookups and counts, JPQL
 * counts and bulk statements, and Spring caching. It uses three caches: terminal holds one
 * Terminal per resourceId, terminalBySpecId holds lists keyed specId_dataStatus, and resourceSpec,
 * keyed by specId, is only evicted here. save, delete and the two bulk updates evict the terminal
 * and resourceSpec entries for the entity's ids and clear terminalBySpecId. deleteBatch clears all
 * three caches, and other writes inherited from JpaRepository carry no eviction.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.Terminal;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface TerminalRepository extends JpaRepository<Terminal, Serializable>, JpaSpecificationExecutor<Terminal> {

    /**
     * Single-result derived query constrained by dataStatus; like the other single-Terminal
     * finders here, it returns null when nothing matches and throws when more than one row does.
     */
    Terminal findByResourceIdAndDataStatus(String resourceId, String dataStatus);
    /**
     * The parameter snName binds terminalSN.
     */
    Terminal findByTerminalSNAndIotAppTypeId(String snName, Long iotAppTypeId);

    /**
     * Matches id, secret and status together, so a wrong secret yields null, just as an unknown id
     * does.
     */
    Terminal findByResourceIdAndResourceSecretAndDataStatus(String resourceId,String resourceSecret, String dataStatus);

    /**
     * List form that returns every terminal with the serial number in that dataStatus.
     */
    List<Terminal>  findByTerminalSNAndDataStatus(String terminalSN,String dataStatus);
    /**
     * JPQL count over a list of specIds; an overload further down shares this name but takes a
     * single Long and returns int.
     */
    @Query("SELECT COUNT(resourceId) FROM Terminal WHERE specId in (:specId) AND resourceState= :resourceState")
    Long countBySpecIdAndResourceStateViaSQL(@Param("specId")List<Long> specId, @Param("resourceState")Long resourceState);

    /**
     * Same list-based count, filtered on mgmtState instead of resourceState.
     */
    @Query("SELECT COUNT(resourceId) FROM Terminal WHERE specId in (:specId) AND mgmtState= :mgmtState")
    Long countBySpecIdAndMgmtStateViaSQL(@Param("specId")List<Long> specId, @Param("mgmtState")Long mgmtState);

    List<Terminal> findByPositionId(Long positionId);
    
    /**
     * Cached in terminalBySpecId under specId_dataStatus, so 12 and '1' give the key '12_1'. That
     * cache is cleared wholesale on each save or delete, since any change can move a terminal into
     * or out of a list.
     */
    @Cacheable(cacheNames = "terminalBySpecId", key = "#p0+'_'+#p1")
    public List<Terminal> findBySpecIdAndDataStatus(Long specId,String dataStatus);

    public List<Terminal> findByIotAppTypeId(Long iotAppTypeId);

    /**
     * Returns the terminal only if it has this specId as well, and null otherwise.
     */
    public Terminal findByResourceIdAndSpecId(String resourceId, Long specId);

    public Terminal findByResourceIdAndCustomerId(String resourceId, Long customerId);
    public List<Terminal> findBySpecIdAndCustomerIdAndResourceName(Long specId, Long customerId, String resourceName);
    /**
     * Excludes resourceId so that an edited terminal is not counted as a clash with itself.
     */
    public List<Terminal> findBySpecIdAndCustomerIdAndResourceNameAndResourceIdNot(Long specId, Long customerId, String resourceName, String resourceId);
    public List<Terminal> findBySpecIdAndTerminalSN(Long specId, String terminalSN);
    public List<Terminal> findBySpecIdAndTerminalSNAndResourceIdNot(Long specId, String terminalSN, String resourceId);
    /**
     * Finds other terminals already using an imei, leaving out the given resourceId.
     */
    public List<Terminal> findByImeiAndResourceIdNot(String imei, String resourceId);

    public List<Terminal> findBySpecIdAndResourceState(Long specId,Long resourceState);
    /**
     * Array-based IN lookup; ids with no row are simply absent from the result.
     */
    public List<Terminal> findByResourceIdIn(String[] resourceId);

    /**
     * Explicit JPQL returning all terminals whose specId is in the list, regardless of dataStatus.
     */
    @Query("select t from Terminal t where t.specId in ?1")
    public List<Terminal> findAllBySpecIds(List<Long> specId);

    /**
     * Derived counts return int; countByResourceId returns 0 when the id has no row.
     */
    int countBySpecId(Long specId);
    int countByResourceId(String resourceId);
    public int countBySpecIdAndResourceState(Long specId,Long resourceState);
    /**
     * Counts the terminals of the spec created strictly after date.
     */
    public int countBySpecIdAndCreateDateAfter(Long specId,Date date);

    /**
     * Counts terminals of all specs created strictly before date; the next method narrows the
     * count to one regionId.
     */
    Long countByCreateDateBefore(Date date);
	Long countByCreateDateBeforeAndRegionId(Date date, String regionId);

    /**
     * Uncached single lookup that returns null when no terminal has this imei.
     */
    Terminal findByImei(String imei);

    /**
     * Cached per resourceId; entries are evicted by save, delete and the bulk updates below, so
     * writes through other paths leave the cached Terminal unchanged.
     */
    @Cacheable(cacheNames = "terminal", key = "#p0")
    Terminal findByResourceId(String resourceId);

    /**
     * Evicts using the entity's resourceId and specId, so both must be set on the argument for the
     * right entries to go; terminalBySpecId is cleared completely instead of by key.
     */
    @Override
    @Caching(evict = {@CacheEvict(value = "terminal", key = "#p0.resourceId"),@CacheEvict(value = "resourceSpec", key = "#p0.specId"),@CacheEvict(value = "terminalBySpecId", allEntries = true)})
    <S extends Terminal> S save(S terminal);

    /**
     * Applies the same evictions as save, keyed off the entity passed in.
     */
    @Override
    @Caching(evict = {@CacheEvict(value = "terminal", key = "#p0.resourceId"), @CacheEvict(value = "resourceSpec", key = "#p0.specId"),@CacheEvict(value = "terminalBySpecId", allEntries = true)})
    void delete(Terminal terminal);

    /**
     * Same query as findByImeiAndResourceIdNot, written with IsNot, which Spring Data treats the
     * same as Not.
     */
    List<Terminal> findByImeiAndResourceIdIsNot(String imei, String resourceId);

    //统计在线或者离线的终端数量
    @Query("SELECT COUNT(resourceId) FROM Terminal WHERE specId = ?1 AND resourceState= ?2")
    int countBySpecIdAndResourceStateViaSQL(Long specId, Long resourceState);

    //统计所有在线或者离线的终端数量
    @Query("SELECT COUNT(resourceId) FROM Terminal WHERE resourceState= ?1")
    int countByResourceStateViaSQL(Long resourceState);

    //统计未激活或者激活的终端数量
    @Query("SELECT COUNT(resourceId) FROM Terminal WHERE specId = ?1 AND mgmtState= ?2")
    int countBySpecIdAndMgmtStateViaSQL(Long specId, Long mgmtState);

    //统计所有未激活或者激活的终端数量
    @Query("SELECT COUNT(resourceId) FROM Terminal WHERE mgmtState= ?1")
    int countByMgmtStateViaSQL(Long mgmtState);

    //统计某天新增终端数量
    @Query("SELECT COUNT(resourceId) FROM Terminal WHERE specId = ?1 AND createDate like %?2%")
    int countBySpecIdAndCreateDateViaSQL(Long specId, String createDate);

    //统计某设备类型下的所有终端数量
    @Query("SELECT COUNT(resourceId) FROM Terminal WHERE specId = ?1 ")
    int countBySpecIdViaSQL(Long specId);

    /**
     * Deletes the listed terminals except those whose resourceId still appears in
     * TerminalRelation, so terminals that have relations survive the batch. All three caches are
     * cleared because no single keys are evicted, and the void return hides how many rows were
     * skipped.
     */
    @Caching(evict = {@CacheEvict(value = "terminal", allEntries = true),@CacheEvict(value = "resourceSpec", allEntries = true),@CacheEvict(value = "terminalBySpecId", allEntries = true)})
    @Modifying
    @Transactional
    @Query("delete from Terminal where resourceId in (?1) and resourceId not in (select resourceId from TerminalRelation where resourceId in (?1))")
    void deleteBatch(List<String> resourceIds);

    /**
     * Bulk update of the editable fields, read from the terminal argument through SpEL, so a null
     * field overwrites its column with null. The returned count is 0 when resourceId matches no
     * row.
     */
    @Caching(evict = {@CacheEvict(value = "terminal", key = "#p0.resourceId"),@CacheEvict(value = "resourceSpec", key = "#p0.specId"),@CacheEvict(value = "terminalBySpecId", allEntries = true)})
    @Modifying
    @Transactional
    @CacheEvict(value = "terminal", key = "#p0.resourceId")
    @Query("UPDATE Terminal set resourceName= :#{#terminal.resourceName}, terminalSN= :#{#terminal.terminalSN}, specId=:#{#terminal.specId} ,positionId=:#{#terminal.positionId}  ,remarks=:#{#terminal.remarks} ,ip=:#{#terminal.ip} ,port=:#{#terminal.port} where resourceId = :#{#terminal.resourceId}")
    int updateTerminal(@Param("terminal") Terminal terminal);

    /**
     * Projects only resourceName and returns null when no terminal has the id.
     */
    @Query("SELECT resourceName FROM Terminal WHERE resourceId = ?1")
    public String findResourceNameById(String resourceId);

    /**
     * OR query that matches a terminal sharing any one of the three identifiers; if different
     * terminals match different identifiers, the single-result call throws.
     */
    public Terminal findByIccidOrImsiOrMsisdn( String iccid,String imsi,String msisdn);

    /**
     * Rewrites only createOpId and createOrgId for the terminal's resourceId, with the same cache
     * evictions as updateTerminal.
     */
    @Caching(evict = {@CacheEvict(value = "terminal", key = "#p0.resourceId"),@CacheEvict(value = "resourceSpec", key = "#p0.specId"),@CacheEvict(value = "terminalBySpecId", allEntries = true)})
    @Modifying
    @Transactional
    @CacheEvict(value = "terminal", key = "#p0.resourceId")
    @Query("UPDATE Terminal set createOpId= :#{#terminal.createOpId}, createOrgId=:#{#terminal.createOrgId} where resourceId = :#{#terminal.resourceId}")
    int updateTerminalCreateOpId(@Param("terminal") Terminal terminal);

    /**
     * Counts how many of the given terminals are in resourceState; ids with no row add nothing.
     */
    int countByResourceIdInAndResourceState(List<String> resourceIds,Long resourceState);
}
