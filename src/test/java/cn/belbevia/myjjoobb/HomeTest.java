/*
 * Drives the personal home activity under Robolectric against a server whose store each test first
 * clears and then fills with positions, a person and, for the second test, a resume. The person is
 * logged in through the UserManager singleton before the activity is built. Each step clicks a
 * view, calls await() so loads and main-looper work settle, and then reads results back out of the
 * fragment tree and laid-out RecyclerViews. Clearing the store first means each list holds only
 * the rows that test inserts.
 */
package cn.belbevia.myjjoobb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hjq.base.BaseFragmentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.belbevia.myjjoobb.chat.MyConversationListFragment;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.fragment.FragmentPosition;
import cn.belbevia.myjjoobb.ui.personal.fragment.TestFragmentA;
import cn.belbevia.myjjoobb.ui.personal.fragment.TestFragmentB;
import cn.belbevia.myjjoobb.ui.personal.fragment.TestFragmentD;
import cn.belbevia.myjjoobb.uitls.UserManager;
import server.Positions;
import server.ResumeActions;
import server.ServerStandIn;

/** The personal home screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit makes a new instance per test method, so each test calls ServerStandIn.start() and
     * inserts into the store it returns.
     */
    private final ServerStandIn server = ServerStandIn.start();

    /**
     * Runs four rounds, each waiting up to 5000 on d.f.a.b.i() and then draining the main looper.
     * Repeating lets work that one round posts be drained by a later round.
     */
    private static void await() {
        for (int i = 0; i < 4; i++) {
            d.f.a.b.i().awaitIdle(5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only the name and JobLocationID vary; company and SalaryID are fixed. The row
     * Positions.insert returns is handed back, and the second test adds JobTypeID to it afterwards
     * and expects the listing to reflect that.
     */
    private Map<String, Object> position(String name, String cityId) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("PosName", name);
        fields.put("ComName", "星河科技");
        fields.put("SalaryID", "3");
        fields.put("JobLocationID", cityId);
        return Positions.insert(server.store, fields);
    }

    /** The shown fragment of a class, searched through the fragments and their children. */
    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        // Searches depth-first: each fragment is checked before its children, and the first match
        // in manager order wins. Returns null when nothing matches.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Only added fragments are descended into, because a fragment not attached to a host
            // has no usable child fragment manager.
            F child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The position names a page's list shows. */
    private static List<String> listed(View page) {
        // Under Robolectric nothing lays the list out by itself, and RecyclerView only creates row
        // views during layout. It is therefore measured and laid out at exactly 1080 by 4000.
        RecyclerView list = page.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        // getChildCount counts only rows attached by that layout, so rows that fall beyond 4000
        // are not read.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void eachTabShowsWhatTheServerHolds() {
        server.store.clear();
        // Two rows are in city 401, the user's city set below, and one is in 101. The home tab
        // should show only the 401 rows, while the position tab should count all three.
        position("Java开发工程师", "401");
        position("测试工程师", "401");
        position("北京销售", "101");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", "13800000021");
        row.put("name", "赵六");
        row = server.store.insert("persons", row);
        UserManager user = UserManager.getInstance();
        user.setUserType(1);
        user.setUserId((String) row.get("id"));
        user.setLoginMd5("token");
        user.setUserName("赵六");
        user.setCityId("401");
        user.setCityName("杭州");
        // Sent before the activity is built, so the message tab has a conversation with this text
        // as its last message.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("您好，还在招人吗？", "com31"));

        // setup() takes the activity through create, start, resume and visible, so its fragments
        // exist before await() lets their loads finish.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await();
        FragmentManager fragments = home.getSupportFragmentManager();

        // 首页：没有定位（设备没有位置）也列出所在城市的职位，新的在前；下拉刷新后还是这些
        View homePage = find(fragments, TestFragmentA.class).getView();
        // 测试工程师 comes first because it was inserted after Java开发工程师. 北京销售 is absent because its
        // JobLocationID 101 differs from the user's 401.
        assertEquals(Arrays.asList("测试工程师", "Java开发工程师"), listed(homePage));
        ((SmartRefreshLayout) homePage.findViewById(R.id.rl_refresh)).autoRefresh();
        await();
        assertEquals(Arrays.asList("测试工程师", "Java开发工程师"), listed(homePage));

        // 职位：推荐页列出在招的职位
        home.findViewById(R.id.tv_home_tab_position).performClick();
        await();
        assertTrue(home.findViewById(R.id.tv_home_tab_position).isSelected());
        // 3 is every inserted position, city included, so this list does not filter by the user's
        // city.
        assertEquals(3, listed(find(fragments, FragmentPosition.class).getView()).size());

        // 消息：会话列表
        home.findViewById(R.id.tv_home_tab_message).performClick();
        await();
        ViewGroup conversations = find(fragments, MyConversationListFragment.class).getView().findViewById(android.R.id.list);
        // The first row of the conversation list stands for the one conversation started above,
        // and its child 1 is expected to hold that message's text.
        ViewGroup first = (ViewGroup) conversations.getChildAt(0);
        assertEquals("您好，还在招人吗？", ((TextView) first.getChildAt(1)).getText().toString());

        // 我的：登录的人的名字
        home.findViewById(R.id.tv_home_tab_me).performClick();
        await();
        View mePage = find(fragments, TestFragmentD.class).getView();
        // The name shown is the one set through setUserName above, which matches the inserted
        // person row.
        assertEquals("赵六", ((TextView) mePage.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void internshipsAreChosenOnAHopePositionTab() {
        server.store.clear();
        position("Java开发工程师", "401");
        // JobTypeID "3" is put only on this row. The 实习 filter later is expected to keep this row
        // alone.
        position("Java开发实习生", "401").put("JobTypeID", "3");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", "13800000022");
        row = server.store.insert("persons", row);
        // The HopePosName becomes the label of tab 1 on the position screen, and that tab should
        // list both rows because both names contain "Java开发".
        ResumeActions.resume(server.store, (String) row.get("id")).put("HopePosName", "Java开发");
        UserManager user = UserManager.getInstance();
        user.setUserType(1);
        user.setUserId((String) row.get("id"));
        user.setLoginMd5("token");
        user.setCityId("401");
        user.setCityName("杭州");

        // 职位：点意向职位"Java开发"的标签，两个都列出；再点"实习"，只剩实习
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await();
        home.findViewById(R.id.tv_home_tab_position).performClick();
        await();
        View positions = find(home.getSupportFragmentManager(), TestFragmentB.class).getView();
        // The tab views sit inside the first child of tb_tab, and index 1 is the tab made from the
        // resume's hope position.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) positions.findViewById(R.id.tb_tab)).getChildAt(0);
        assertEquals("Java开发", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        await();
        ViewPager pager = positions.findViewById(R.id.view_pager);
        // The page is taken from the adapter's item 1, which matches tab 1, rather than from the
        // pager's child views.
        View page = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(1).getView();
        // 实习生 leads because it was inserted last, which follows the newest-first order the home
        // tab showed.
        assertEquals(Arrays.asList("Java开发实习生", "Java开发工程师"), listed(page));
        positions.findViewById(R.id.tv_shixi).performClick();
        await();
        assertEquals(Arrays.asList("Java开发实习生"), listed(page));
    }
}
