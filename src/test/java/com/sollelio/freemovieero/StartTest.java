/*
 * Checks that the home screen fills its four category rows, has the classic and VIP drawer items,
 * and shows the title "Movies".
 */
package com.sollelio.freemovieero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sollelio.freemovieero.ui.home.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void theAppStartsOnItsHomeScreenWithRowsAndDrawer() {
        MainActivity home = startHome();
        for (int row : new int[]{R.id.rcv_classic_movie, R.id.rcv_action_movie, R.id.rcv_romance_movie, R.id.rcv_other_movie}) {
            RecyclerView list = home.findViewById(row);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
        }
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Presence is checked by item id only, not by title.
        assertNotNull(drawer.getMenu().findItem(R.id.nav_classic));
        assertNotNull(drawer.getMenu().findItem(R.id.nav_becomeVip));
        assertEquals("Movies", home.getSupportActionBar().getTitle());
    }
}
