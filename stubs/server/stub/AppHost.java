package stub;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.other.HelpActivity;
import com.milelio.cablenet.activity.tab.InformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The start command's host: runs the app's launcher under Robolectric against the stand-in
 * server, twice (a first start and a second one), opens what the app asks for and prints what
 * the user sees, on a phone-sized screen. Run it with the README's start command, not as a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

	@Test
	public void run() throws Exception {
		show("第一次启动");
		show("第二次启动");
	}

	private void show(String label) throws Exception {
		System.out.println("==== " + label + " ====");
		HomeActivity home = Host.start();
		Intent next = Host.next();
		if (next != null && next.getComponent().getClassName().equals(HelpActivity.class.getName())) {
			Activity help = Host.open(next);
			ViewPager pager = (ViewPager) help.findViewById(R.id.help_pager);
			System.out.println("帮助页: " + pager.getAdapter().getCount() + " 页");
		} else {
			System.out.println("帮助页: 不显示");
		}
		System.out.println("底部标签: " + Host.texts(home.getWindow().getDecorView(), R.id.tab_label));
		InformationActivity news = Host.tab(home, "tab1");
		System.out.println("资讯频道: " + Host.tabs(news.findViewById(R.id.indicator)));
		View page = Host.page((ViewPager) news.findViewById(R.id.pager));
		System.out.println("资讯标题: " + Host.texts(page, R.id.newsTitle));
	}
}
