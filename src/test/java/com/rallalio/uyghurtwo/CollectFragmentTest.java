/*
 * Checks the collect tab against Room rows. With no rows, the adapter is empty and shows its empty
 * view. With two rows inserted before the activity starts, the list puts the newer one first, and
 * copy puts the two texts end to end on the clipboard. Delete removes a row only after the confirm
 * dialog's positive button.
 */
package com.rallalio.uyghurtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.uyghurtwo.bean.CollectBean;
import com.rallalio.uyghurtwo.dao.CollectDao;
import com.rallalio.uyghurtwo.dao.CollectDatabase;
import com.rallalio.uyghurtwo.ui.collect.CollectAdapter;
import com.rallalio.uyghurtwo.ui.collect.CollectFragment;

import org.junit.Test;

public class CollectFragmentTest extends AppTest {

    @Test
    public void emptyListShowsTheEmptyView() {
        CollectFragment fragment = tab(startMain(), R.id.navigation_dashboard);
        CollectAdapter adapter = (CollectAdapter) fragment.binding.recycleView.getAdapter();
        assertTrue(adapter.getData().isEmpty());
        assertTrue(adapter.hasEmptyView());
    }

    @Test
    public void pairsShowNewestFirstAndCopyAndDeleteAfterConfirm() {
        CollectDao dao = CollectDatabase.getInstance(app).getCollectDao();
        // Rows are inserted before startMain so that the fragment reads both on its first load; 书
        // goes in second and must therefore come out at position 0.
        dao.collect(new CollectBean("水", "سۇ"));
        dao.collect(new CollectBean("书", "كىتاب"));
        MainActivity activity = startMain();
        CollectFragment fragment = tab(activity, R.id.navigation_dashboard);
        RecyclerView list = fragment.binding.recycleView;
        CollectAdapter adapter = (CollectAdapter) list.getAdapter();
        assertEquals("书", adapter.getItem(0).getChineseText());
        assertEquals("水", adapter.getItem(1).getChineseText());

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.copyImg));
        assertEquals("书كىتاب", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // The collect icon only asks: the DAO still holds 2 rows until the dialog tagged "aa" is
        // confirmed, after which the DAO and the adapter both hold just 水.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collectImg));
        assertEquals(2, dao.getCollectList().size());
        answer(fragment.getParentFragmentManager(), "aa", DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, dao.getCollectList().size());
        assertEquals("水", adapter.getItem(0).getChineseText());
        assertEquals(1, adapter.getData().size());
    }
}
