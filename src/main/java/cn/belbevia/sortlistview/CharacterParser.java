/*
 * Turns each Han character into its toneless lowercase pinyin through the ICU Han-Latin transform
 * and copies every other character unchanged. Each character's spelling is cached after its first
 * conversion. The public entry point is synchronized, so the cache and the lazily built
 * transliterator are used by one thread at a time.
 */
package cn.belbevia.sortlistview;

import android.icu.text.Transliterator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 汉字转拼音：每个汉字换成不带声调的小写拼音，其他字符原样保留，如 "张三a" 为 "zhangsana"
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private Transliterator transliterator;
    /**
     * The per-character spelling cache is shared by all calls and grows with each distinct Han
     * character seen.
     */
    private final Map<Character, String> cache = new HashMap<Character, String>();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** 整段文字的拼音；null 为 "" */
    public synchronized String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // Only characters of the Han script are converted; digits, Latin letters and
            // punctuation are copied as they are.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                out.append(convert(c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** 一个汉字的拼音 */
    private String convert(char c) {
        String spelling = cache.get(c);
        if (spelling == null) {
            if (transliterator == null) {
                // Built on first use and then reused; the Latin-ASCII step strips the tone marks
                // that Han-Latin produces.
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            // Any spaces the transform adds are removed, and the result is lowercased with a fixed
            // locale.
            spelling = transliterator.transliterate(String.valueOf(c)).replace(" ", "").toLowerCase(Locale.ROOT);
            cache.put(c, spelling);
        }
        return spelling;
    }
}
