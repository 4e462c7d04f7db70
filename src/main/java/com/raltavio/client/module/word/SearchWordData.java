/*
 * Holds one word search result with kanji, kana, accent, brief description and romaji strings plus
 * two integer ids, and orders results by those ids through compareTo.
 */
package com.raltavio.client.module.word;

public class SearchWordData implements Comparable<SearchWordData> {
    private int rowid;
    private String kanji;
    private String kana;
    private String accent;
    private int word_id;
    private String brief_desc;
    private String romaji;

    /**
     * Fills only the four strings; rowid and word_id stay 0 and romaji stays null until their
     * setters run.
     */
    public SearchWordData(String kanji, String kana, String accent, String briefDesc) {
        this.kanji = kanji;
        this.kana = kana;
        this.accent = accent;
        this.brief_desc = briefDesc;
    }

    public String getAccent() {
        return accent;
    }

    public String getBrief_desc() {
        return brief_desc;
    }

    public String getKana() {
        return kana;
    }

    public String getKanji() {
        return kanji;
    }

    public String getRomaji() {
        return romaji;
    }

    public int getRowid() {
        return rowid;
    }

    public int getWord_id() {
        return word_id;
    }

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public void setBrief_desc(String brief_desc) {
        this.brief_desc = brief_desc;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    public void setKanji(String kanji) {
        this.kanji = kanji;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public void setWord_id(int word_id) {
        this.word_id = word_id;
    }

    /**
     * Orders by rowid, then by word_id when the rowids match, using int subtraction. For example,
     * rowid 5 against 3 gives 2, and rowid 7 against 7 with word_id 10 against 12 gives -2.
     * Objects built only through the constructor compare as 0.
     */
    @Override
    public int compareTo(SearchWordData o) {
        int diff = getRowid() - o.getRowid();
        if (diff == 0) {
            diff = getWord_id() - o.getWord_id();
        }
        return diff;
    }
}
