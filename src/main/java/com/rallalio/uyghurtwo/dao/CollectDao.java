/*
 * Room DAO for the Uyghur table. collect inserts or replaces a bean, unCollect deletes the row
 * with a given uuid, and getCollectList returns all rows, newest id first.
 */
package com.rallalio.uyghurtwo.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallalio.uyghurtwo.bean.CollectBean;

import java.util.List;

@Dao
public interface CollectDao {

    /**
     * With REPLACE, a bean whose uuid already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void collect(CollectBean collectBean);

    @Query("delete from Uyghur where uuid=:uuid")
    void unCollect(long uuid);

    @Query("select * from uyghur order by uuid DESC")
    List<CollectBean> getCollectList();
}
