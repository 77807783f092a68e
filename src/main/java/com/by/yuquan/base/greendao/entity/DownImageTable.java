/*
 * Entity for one row of DOWN_IMAGE_TABLE, which DownImageTableDao fills through the full
 * constructor and the setters. Every field may be null.
 */
package com.by.yuquan.base.greendao.entity;

/** One downloaded config image: its file name under the config folder and the URL it came from. */
public class DownImageTable {
    /**
     * Null until the row is inserted; the DAO then sets it to the row id the database assigned.
     */
    private Long id;
    private String url;
    private String fileName;
    /**
     * Kept as plain text; its format is whatever the writer stores.
     */
    private String createTime;

    public DownImageTable() {
    }

    public DownImageTable(Long id, String url, String fileName, String createTime) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.createTime = createTime;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getCreateTime() { return createTime; }

    public void setCreateTime(String createTime) { this.createTime = createTime; }
}
