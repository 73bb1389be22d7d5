/*
 * Opens TestActivity, waits for its RecyclerView to bind three products, and checks every row: its
 * code matches its name, its price and remaining time have fixed formats, and the rise is signed
 * and coloured by its sign. The rises must not increase from row to row. A click on the first row
 * must then route to TradeActivity with that product.
 */
package com.bramerel.product.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bramerel.crossboarder.R;
import com.bramerel.model.ProductInfo;
import com.bramerel.product.TestActivity;
import com.bramerel.product.trade.TradeActivity;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The ranking tab lists products by rise, each with code, price, time and coloured rise. */
public class RankingListFragmentTest extends AppTest {

    @Test
    public void listsProductsByRiseAndOpensTrade() throws Exception {
        appKey();
        TestActivity screen = start(TestActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // The adapter may be set only after the server answers, so it is null-checked before its
        // count is read.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Moving the clock 100 ms runs posted work, such as row binding, before the rows are read.
        idleFor(100);
        // Each name is removed as its row is checked, so a repeated or unknown title fails the
        // code comparison. The map being empty at the end proves all three appeared.
        Map<String, String> codes = new HashMap<>();
        codes.put("法国波尔多干红葡萄酒", "EUR001");
        codes.put("苏格兰单一麦芽威士忌", "GBP001");
        codes.put("澳洲西拉干红葡萄酒", "AUD001");
        // Starting at MAX_VALUE lets the first row pass, and each later rise must be at most the
        // one above it.
        double previous = Double.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(codes.remove(text(row, R.id.tv_title)), text(row, R.id.tv_product_code));
            assertTrue(text(row, R.id.tv_price).matches("\\d+\\.\\d{2}"));
            assertTrue(text(row, R.id.tv_time).matches("剩余\\d+天\\d+小时\\d+分"));
            String rose = text(row, R.id.btn_rose);
            assertTrue(rose, rose.matches("[+-]?\\d+\\.\\d{2}%"));
            // For example "-1.25%" parses to -1.25, and "+0.50%" parses to 0.5.
            double rise = Double.parseDouble(rose.replace("%", ""));
            assertTrue(rise <= previous);
            previous = rise;
            // Only a positive rise carries "+". Zero and negative values do not.
            assertEquals(rise > 0, rose.startsWith("+"));
            // Positive uses the buy colour, negative the sell colour, and zero the secondary text
            // colour.
            int color = rise > 0 ? R.color.buyColor : rise < 0 ? R.color.sellColor : R.color.textSecondary;
            assertEquals(ContextCompat.getColor(screen, color),
                    ((ColorDrawable) row.findViewById(R.id.btn_rose).getBackground()).getColor());
        }
        assertTrue(codes.isEmpty());

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        Intent trade = nextStarted();
        assertEquals(TradeActivity.class.getName(), route(trade));
        assertEquals(text(first, R.id.tv_title), ((ProductInfo) trade.getParcelableExtra("productInfo")).getName());
    }
}
