/*
 * Covers the history screen, which is opened with a search type and a keyword. The keywords it
 * stores per logged-in user are shown newest first and capped at twenty. A search from the screen
 * starts the activity for its type: type 1 opens product search and type 3 opens video search.
 * Each open call starts a new activity, so the list it shows reflects what was stored, not what an
 * earlier instance held.
 */
package com.lc.sth.shantouhui.product;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.FootPrintActivity;
import com.lc.sth.shantouhui.activity.SearchActivity;
import com.lc.sth.shantouhui.activity.SearchProductActivity;
import com.lc.sth.shantouhui.activity.SearchVideoActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** F1: the search history kept in the local database per user, and the search it starts by type. */
public class SearchHistoryTest extends ProductCase {

    /**
     * Starts the history screen with the search type and the initial keyword as extras.
     */
    private FootPrintActivity open(int type, String content) {
        return start(FootPrintActivity.class, new Intent().putExtra("search_type", type).putExtra("search_content", content));
    }

    private static EditText box(FootPrintActivity a) {
        return (EditText) a.findViewById(R.id.title_search);
    }

    private static List<String> history(FootPrintActivity a) {
        return texts(a.findViewById(R.id.recycler));
    }

    @Test
    public void keepsTheKeywordAndStartsTheSearchOfItsType() {
        login("1");
        // An initial keyword that is not empty is recorded as soon as the screen opens.
        FootPrintActivity a = open(1, "稳健");
        assertEquals(List.of("稳健"), history(a));
        click(a.findViewById(R.id.tv_right));
        assertEquals("稳健", next(SearchProductActivity.class).getStringExtra("search_content"));
        box(a).setText("私募");
        // The keyboard search action starts the same search as the right-hand button and records
        // the keyword.
        box(a).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        next(SearchProductActivity.class);
        // Type 3 with an empty keyword. The history holds both keywords for this user, with "私募"
        // above "稳健" because it was searched later.
        FootPrintActivity videos = open(3, "");
        assertEquals(List.of("私募", "稳健"), history(videos));
        click(rowOf(videos.findViewById(R.id.recycler), "私募"));
        assertEquals("私募", next(SearchVideoActivity.class).getStringExtra("search_content"));
    }

    @Test
    public void refusesAnEmptyKeyword() {
        login("1");
        FootPrintActivity a = open(1, "");
        click(a.findViewById(R.id.tv_right));
        assertEquals("请输入搜索内容", toast());
        box(a).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No activity starts and no keyword is recorded for an empty search.
        assertNull(started());
        assertEquals(List.of(), history(a));
    }

    @Test
    public void showsTheNewest20OfThisUserAndClearsOnlyThem() {
        login("1");
        FootPrintActivity a = open(1, "");
        List<String> newest = new ArrayList<>();
        // Entries 1 to 5 drop out of the twenty kept. Inserting at index 0 builds the expected
        // list as 25, 24, … 6.
        for (int i = 1; i <= 25; i++) {
            box(a).setText("关键字" + i);
            click(a.findViewById(R.id.tv_right));
            if (i > 5) newest.add(0, "关键字" + i);
        }
        // Searching again for 关键字3, one of the dropped keywords, must leave the expected list
        // unchanged.
        box(a).setText("关键字3");
        click(a.findViewById(R.id.tv_right));
        assertEquals(newest, history(open(1, "")));
        login("2");
        FootPrintActivity other = open(1, "二号的搜索");
        assertEquals(List.of("二号的搜索"), history(other));
        // Delete clears user 2's list, and the check after logging back in shows user 1's twenty
        // untouched.
        click(other.findViewById(R.id.delete));
        assertEquals(List.of(), history(other));
        login("1");
        assertEquals(newest, history(open(1, "")));
    }

    @Test
    public void theUnusedSearchScreenOpensWithItsTags() {
        // The search screen's tag layout includes the "理财产品" chip.
        assertTrue(texts(start(SearchActivity.class).findViewById(R.id.flexbox_layout)).contains("理财产品"));
    }
}
