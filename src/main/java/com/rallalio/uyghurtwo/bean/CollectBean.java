/*
 * Room entity for one saved text pair, stored as a row of the Uyghur table with chineseText and
 * uyUyText columns.
 */
package com.rallalio.uyghurtwo.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "Uyghur")
public class CollectBean {
    /**
     * Left at 0 for a new bean, and the insert turns 0 into NULL so SQLite assigns the next id.
     * Beans read back from the table carry their stored id.
     */
    @PrimaryKey(autoGenerate = true)
    public long uuid;

    @ColumnInfo
    private String chineseText;

    @ColumnInfo
    private String uyText;

    public CollectBean(String chineseText, String uyText) {
        this.chineseText = chineseText;
        this.uyText = uyText;
    }

    public String getChineseText() {
        return chineseText;
    }

    public void setChineseText(String chineseText) {
        this.chineseText = chineseText;
    }

    public String getUyText() {
        return uyText;
    }

    public void setUyText(String uyText) {
        this.uyText = uyText;
    }
}
