/*
 * Plain holder for one translation: source and target codes with their texts, plus the row id,
 * which stays as given until HistoryHelper.insert assigns the database key.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.model;

/**
 * One saved translation. id is the row's key in HistoryHelper's table.
 */
public class History {
    /**
     * Public and mutable so that HistoryHelper.insert can write the new row id in place.
     */
    public long id;
    public String inCode;
    public String outCode;
    public String inText;
    public String outText;

    public History(long id, String inCode, String outCode, String inText, String outText) {
        this.id = id;
        this.inCode = inCode;
        this.outCode = outCode;
        this.inText = inText;
        this.outText = outText;
    }

    public long getId() {
        return id;
    }

    public String getInCode() {
        return inCode;
    }

    public String getOutCode() {
        return outCode;
    }

    public String getInText() {
        return inText;
    }

    public String getOutText() {
        return outText;
    }
}
