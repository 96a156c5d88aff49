/*
 * Checks VideoListAdapter end to end on a real RecyclerView. It expects one row per video with its
 * title, description and uploader, and a thumbnail request built from the video's id. It also
 * expects a click reported with the row's position, and a data swap that redraws the list.
 */
package com.mibero.apps.nes.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibero.apps.nes.R;
import com.mibero.apps.nes.model.Videos;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoListAdapterTest {

    @Test
    public void showsEachVideoAsARowWithItsThumbnailAndReportsTheClickedPosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A copy-on-write list, as the downloader adds from Picasso's own threads while the test
        // thread reads.
        final List<Uri> thumbnails = new CopyOnWriteArrayList<>();
        // Picasso's singleton is replaced by one whose downloader records each requested URI and
        // then fails, so no network is used and the test sees which thumbnails were asked for.
        Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                thumbnails.add(uri);
                throw new IOException("no network in tests");
            }

            @Override
            public void shutdown() {
            }
        }).build());
        // Gson reads this lenient JSON, with unquoted keys and single quotes, into Videos by field
        // name.
        Videos[] videos = new Gson().fromJson("[{title:'Annual day',description:'Dance and drama',updated_by:'Vikram',"
                + "url:'abc123'},{title:'Science fair',description:'Projects of class 5',updated_by:'Anita',url:'xyz789'}]",
                Videos[].class);
        VideoListAdapter adapter = new VideoListAdapter(new ArrayList<>(Arrays.asList(videos)));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        layout(list);

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("Science fair", text(second, R.id.videoName));
        assertEquals("Projects of class 5", text(second, R.id.videoDesc));
        assertEquals("Anita", text(second, R.id.videoUpdatedBy));
        List<Uri> expected = Arrays.asList(Uri.parse("http://img.youtube.com/vi/abc123/default.jpg"),
                Uri.parse("http://img.youtube.com/vi/xyz789/default.jpg"));
        // Thumbnail loads are asynchronous, so this polls up to 50 times at 100 ms, five seconds
        // in all, before the final check.
        for (int i = 0; i < 50 && !thumbnails.containsAll(expected); i++) {
            Thread.sleep(100);
        }
        assertTrue(thumbnails.containsAll(expected));

        final List<Integer> clicked = new ArrayList<>();
        // The listener is set on the class, not on the adapter instance.
        VideoListAdapter.setOnItemClickListener(new VideoListAdapter.itemClickInterface() {
            @Override
            public void onClick(int position, View view) {
                clicked.add(position);
            }
        });
        second.performClick();
        // Clicking the second row reports position 1.
        assertEquals(Arrays.asList(1), clicked);

        // Replacing the data with one video and laying out again must leave exactly that one row.
        adapter.setGridData(Arrays.asList(videos[1]));
        layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals("Science fair", text(list.getChildAt(0), R.id.videoName));
    }

    private static void layout(RecyclerView list) {
        // An exact 480 by 800 size makes the RecyclerView lay out its rows; without measure and
        // layout it has no children to count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
