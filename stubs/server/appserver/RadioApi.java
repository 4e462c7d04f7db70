/*
 * The word radio endpoints of the server stand-in, seeded by data/radio.json:
 *
 *   books  [{id, name, img, words: [word ids]}]  the books the radio plays
 *
 * The words and the user's state in a lexicon are LexiconApi's (lexicon.json); a word heard is
 * recorded through StudyApi's word status.
 *
 *   radio/wordList   type (0 all, 1 learned, 2 mastered, 3 collected, 4 errors), lexiconId,
 *                    page (from 1), size: that list of the user's words in the lexicon
 *   radio/books      the books
 *   radio/bookWords  bookId: the book's words as {korean, pronunciation, chinese, audio}
 *   radio/record     word, lexiconId: a new word of the lexicon heard counts as learned; answers
 *                    the word's details, or no data for a word that is not in the lexicon
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class RadioApi {
    /** radio/wordList types and the progress lists they play; 0 is every word of the lexicon. */
    private static final String[] LISTS = {null, "learned", "mastered", "collected", "errors"};

    private RadioApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("radio/wordList", request -> {
            JsonObject user = request.user();
            int lexiconId = lexiconId(store, request);
            int type = request.integer("type", -1);
            if (type < 0 || type >= LISTS.length) {
                throw new AppServer.ApiException(1, "不支持的单词类型");
            }
            List<Integer> ids = new ArrayList<>();
            if (type == 0) {
                for (JsonElement word : store.area("lexicon").getAsJsonArray("words")) {
                    if (word.getAsJsonObject().get("lexiconId").getAsInt() == lexiconId) {
                        ids.add(word.getAsJsonObject().get("id").getAsInt());
                    }
                }
            } else {
                for (JsonElement id : LexiconApi.progress(store, user.get("uid").getAsString(), lexiconId)
                        .getAsJsonArray(LISTS[type])) {
                    ids.add(id.getAsInt());
                }
            }
            return LexiconApi.wordPage(server, request, "page", "size", ids, user);
        });
        server.on("radio/books", request -> {
            JsonArray books = new JsonArray();
            for (JsonElement element : store.area("radio").getAsJsonArray("books")) {
                JsonObject book = element.getAsJsonObject().deepCopy();
                book.remove("words");
                book.addProperty("img", server.baseUrl() + book.get("img").getAsString());
                books.add(book);
            }
            return books;
        });
        server.on("radio/bookWords", request -> {
            int bookId = request.integer("bookId", -1);
            for (JsonElement element : store.area("radio").getAsJsonArray("books")) {
                JsonObject book = element.getAsJsonObject();
                if (book.get("id").getAsInt() != bookId) {
                    continue;
                }
                JsonArray words = new JsonArray();
                for (JsonElement id : book.getAsJsonArray("words")) {
                    JsonObject word = LexiconApi.wordJson(server, LexiconApi.word(store, id.getAsInt()), null);
                    JsonObject out = new JsonObject();
                    out.add("korean", word.get("word"));
                    out.add("pronunciation", word.get("pseudonym"));
                    out.add("chinese", word.get("translation"));
                    out.add("audio", word.get("audio"));
                    words.add(out);
                }
                return words;
            }
            throw new AppServer.ApiException(1, "有声书不存在");
        });
        server.on("radio/record", request -> {
            JsonObject user = request.user();
            int lexiconId = lexiconId(store, request);
            String text = request.required("word", "缺少单词");
            for (JsonElement element : store.area("lexicon").getAsJsonArray("words")) {
                JsonObject word = element.getAsJsonObject();
                if (word.get("lexiconId").getAsInt() == lexiconId && word.get("word").getAsString().equals(text)) {
                    StudyApi.setStatus(store, user, lexiconId, word.get("id").getAsInt(), 1);
                    LexiconApi.changed(store, user, lexiconId);
                    return LexiconApi.wordJson(server, word, user);
                }
            }
            return null;
        });
    }

    private static int lexiconId(Store store, AppServer.Request request) throws AppServer.ApiException {
        int id = request.integer("lexiconId", 0);
        if (LexiconApi.lexicon(store, id) == null) {
            throw new AppServer.ApiException(1, id == 0 ? "请先选择词库" : "词库不存在");
        }
        return id;
    }
}
