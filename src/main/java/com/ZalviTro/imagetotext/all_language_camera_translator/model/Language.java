/*
 * Plain holder for one language entry: a display name, a code and an int flag, all set in the
 * constructor and changeable through public fields or setters.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.model;

public class Language {

    public String lang;
    public String code;
    /**
     * flag is stored as a bare int, and nothing here checks its value.
     */
    public int flag;

    public Language(String lang, String code, int flag) {
        this.lang = lang;
        this.code = code;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getLang() {
        return lang;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
