/*
 * Exercises the community screens under Robolectric against the server from StandIn.server(): the
 * strategy hall with its posts, comments, replies, likes, follows and shares; author and advisor
 * pages; the advisor lists; and the question-and-answer tabs. Tests tap real views, submit text
 * through the EvaluateDialog shown last, wait for network results with StandIn.waitUntil, and then
 * check both the screen and the server's records of posts, users and questions. An activity
 * reached by a tap is built from the intent the previous one started, after its class is checked.
 */
package com.dorvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevio.android.activity.AnswerActivity;
import com.dorvevio.android.activity.AskActivity;
import com.dorvevio.android.activity.ConnectionActivity;
import com.dorvevio.android.activity.HallActivity;
import com.dorvevio.android.activity.Personaltaionctivity;
import com.dorvevio.android.activity.RecommendedActivity;
import com.dorvevio.android.activity.StrategyDetailsActivity;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.view.dialog.EvaluateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** Jobs 29-31: the strategy hall, posts and authors, the advisors, and the Q&A (on a tall screen, so whole lists show). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommunityTest {
	@Before
	public void setUp() {
		// The returned server is not kept; tests call StandIn.server() again whenever they need
		// its records.
		StandIn.server();
		SPreferenceUtil.getInstance().clear();
	}

	/**
	 * Fails when the started intent names another class, then builds and sets up the activity from
	 * it.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent started) {
		assertEquals(c.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(c, started).setup().get();
	}

	/** Types into the comment box shown last and taps its send button. */
	private static void sendComment(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof EvaluateDialog && dialog.isShowing());
		((EvaluateDialog) dialog).pl_ET.setText(text);
		dialog.findViewById(R.id.dialog_evaluate_send).performClick();
	}

	/** The drawable resource an image shows. */
	private static int imageOf(ImageView image) {
		// Reads the resource the shown drawable was created from, so icons compare directly with
		// R.drawable ids.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void hallPostCommentLikeFollowReplyShareAndAuthor() {
		String mobile = "13980290001";
		StandIn.login(mobile, "secret1");
		StandInServer.User me = StandIn.server().user(mobile);
		HallActivity hall = Robolectric.buildActivity(HallActivity.class).setup().get();
		final ListView posts = hall.findViewById(R.id.myScroll_listview);
		final GridView advisors = hall.findViewById(R.id.virtual_goods_GV);
		StandIn.waitUntil(() -> StandIn.texts(posts).contains("新手如何看盘") && StandIn.texts(advisors).contains("张伟"));
		// Position 4 of the hall list is the post the server keeps at index 4; the view passed is
		// null.
		posts.performItemClick(null, 4, 4);
		final StrategyDetailsActivity post = open(StrategyDetailsActivity.class, shadowOf(hall).getNextStartedActivity());
		// Child 0 of the detail list is the post header; comment rows follow from child 1.
		final View head = ((ViewGroup) post.findViewById(R.id.listView_list)).getChildAt(0);
		StandIn.waitUntil(() -> StandIn.texts(head).contains("新手如何看盘"));
		StandInServer.Post p = StandIn.server().posts.get(4);
		// The post is not yet liked, so it shows the grey icon.
		assertEquals(R.drawable.like_hui, imageOf(post.findViewById(R.id.iv_zan)));

		// comment on the post twice: both show in the list, the newer first
		post.findViewById(R.id.pl_TV).performClick();
		sendComment("先看大盘有道理");
		final ListView comments = post.findViewById(R.id.listView_list);
		StandIn.waitUntil(() -> StandIn.texts(comments).contains("先看大盘有道理"));
		post.findViewById(R.id.pl_TV).performClick();
		sendComment("再看板块");
		StandIn.waitUntil(() -> StandIn.texts(comments).contains("再看板块"));
		// The server keeps comments newest first.
		assertEquals("再看板块", p.comments.get(0).content);
		assertEquals("先看大盘有道理", p.comments.get(1).content);

		// like the post, follow its author
		post.findViewById(R.id.iv_zan).performClick();
		StandIn.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(p.likedBy.contains(me.id));
		final TextView follow = head.findViewById(R.id.guanzhu_tv);
		assertEquals("+关注", follow.getText().toString());
		follow.performClick();
		StandIn.waitUntil(() -> "已关注".equals(follow.getText().toString()));
		// The follow is recorded against advisor id 104.
		assertTrue(me.follows.contains("104"));

		// reply to the first comment from its row, not the last: the list reloads with the reply under it
		comments.getChildAt(1).findViewById(R.id.pinglun).performClick();
		sendComment("谢谢分享");
		StandIn.waitUntil(() -> StandIn.texts(comments).contains("谢谢分享"));
		assertEquals("谢谢分享", p.comments.get(0).replies.get(0).content);
		assertTrue(p.comments.get(1).replies.isEmpty());
		assertTrue(StandIn.texts(comments.getChildAt(1)).contains("谢谢分享"));

		// a second reply to that comment: both show under its row
		comments.getChildAt(1).findViewById(R.id.pinglun).performClick();
		sendComment("同意");
		StandIn.waitUntil(() -> StandIn.texts(comments.getChildAt(1)).contains("同意"));
		assertEquals(2, p.comments.get(0).replies.size());
		assertTrue(StandIn.texts(comments.getChildAt(1)).contains("谢谢分享"));

		// like the first comment from its row: that comment's count and icon change
		final View first = comments.getChildAt(1);
		first.findViewById(R.id.dianzan).performClick();
		StandIn.waitUntil(() -> "1".equals(((TextView) first.findViewById(R.id.tv_huifu)).getText().toString()));
		assertEquals(1, p.comments.get(0).likes);
		assertEquals(0, p.comments.get(1).likes);
		assertEquals(R.drawable.like_blue, imageOf(first.findViewById(R.id.dianzan)));
		assertEquals("0", ((TextView) comments.getChildAt(2).findViewById(R.id.tv_huifu)).getText().toString());
		// liked again: the server's refusal shows, the count stays
		first.findViewById(R.id.dianzan).performClick();
		StandIn.waitUntil(() -> "您已点过赞了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", ((TextView) first.findViewById(R.id.tv_huifu)).getText().toString());

		// the post reopened shows as liked
		StrategyDetailsActivity again = Robolectric.buildActivity(StrategyDetailsActivity.class, post.getIntent()).setup().get();
		final View againHead = ((ViewGroup) again.findViewById(R.id.listView_list)).getChildAt(0);
		StandIn.waitUntil(() -> StandIn.texts(againHead).contains("新手如何看盘"));
		assertEquals(R.drawable.like_blue, imageOf(again.findViewById(R.id.iv_zan)));

		// share
		post.findViewById(R.id.iv_right).performClick();
		// The share goes through a chooser, which wraps the real intent in EXTRA_INTENT; its text
		// ends with the post's page path.
		Intent share = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/post/305"));

		// a link in the post's text loads its page, and nothing blanks it after
		WebView web = head.findViewById(R.id.webView_detail);
		String link = StandIn.server().url() + "/page/post/301";
		// Following a link loads its URL while the last loadDataWithBaseURL call still holds the
		// post's content.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		assertEquals(p.content, shadowOf(web).getLastLoadDataWithBaseURL().data);

		// the post's author page: followed, the author's posts listed
		head.findViewById(R.id.relativeLayout).performClick();
		Personaltaionctivity author = open(Personaltaionctivity.class, shadowOf(post).getNextStartedActivity());
		final TextView name = author.findViewById(R.id.rate_TV0);
		StandIn.waitUntil(() -> "陈静".equals(name.getText().toString()));
		// The author was followed above, so the page already shows it as followed.
		assertEquals("已关注", ((TextView) author.findViewById(R.id.duration_TV0)).getText().toString());
		assertTrue(StandIn.texts(author.findViewById(R.id.myScroll_listview)).contains("新手如何看盘"));
		// following again is refused; the author's post still opens from the list
		author.findViewById(R.id.duration_TV0).performClick();
		StandIn.waitUntil(() -> "您已关注该投顾".equals(ShadowToast.getTextOfLatestToast()));
		((ListView) author.findViewById(R.id.myScroll_listview)).performItemClick(null, 0, 0);
		// The author's first listed post opens with id 305, the same post as before.
		assertEquals("305", open(StrategyDetailsActivity.class, shadowOf(author).getNextStartedActivity()).getIntent().getStringExtra("id"));

		// an advisor's page from the hall grid: follow there, then ask
		advisors.performItemClick(null, 0, 0);
		Personaltaionctivity wang = open(Personaltaionctivity.class, shadowOf(hall).getNextStartedActivity());
		final TextView wangName = wang.findViewById(R.id.rate_TV0);
		StandIn.waitUntil(() -> "王明".equals(wangName.getText().toString()));
		final TextView wangFollow = wang.findViewById(R.id.duration_TV0);
		assertEquals("+关注", wangFollow.getText().toString());
		wangFollow.performClick();
		StandIn.waitUntil(() -> "已关注".equals(wangFollow.getText().toString()));
		assertTrue(me.follows.contains("101"));
		wang.findViewById(R.id.zixun).performClick();
		Intent ask = shadowOf(wang).getNextStartedActivity();
		assertEquals(AskActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals("101", ask.getStringExtra("id"));
	}

	@Test
	public void advisorFollowedFromAllShowsUnderFollowed() {
		String mobile = "13980300001";
		StandIn.login(mobile, "secret1");
		ActivityController<RecommendedActivity> controller = Robolectric.buildActivity(RecommendedActivity.class).setup();
		RecommendedActivity screen = controller.get();
		final View content = screen.findViewById(R.id.main_FL);
		StandIn.waitUntil(() -> StandIn.texts(content).contains("李华"));
		ListView all = content.findViewById(R.id.listview_detail);
		// Child 1 of the all list is the advisor checked here.
		View row = all.getChildAt(1);
		assertTrue(StandIn.texts(row).contains("李华"));
		final TextView follow = row.findViewById(R.id.guanzhu);
		assertEquals("+关注", follow.getText().toString());
		follow.performClick();
		StandIn.waitUntil(() -> "已关注".equals(follow.getText().toString()));
		assertTrue(StandIn.server().user(mobile).follows.contains("102"));

		// Switches the indicator to the followed tab by its label text.
		StandIn.withText(screen.findViewById(R.id.magic_indicator), "我的关注").performClick();
		// The followed tab lists only followed advisors, so the one never followed must be absent.
		StandIn.waitUntil(() -> StandIn.texts(content).contains("李华") && !StandIn.texts(content).contains("王明"));
		assertTrue(StandIn.texts(content).contains("已关注"));

		// turned (recreated): only the restored list shows, no second one over it
		final ViewGroup again = controller.recreate().get().findViewById(R.id.main_FL);
		StandIn.waitUntil(() -> StandIn.texts(again).contains("李华"));
		assertEquals(1, again.getChildCount());
	}

	@Test
	public void postThatFailsToLoadIsNotShared() {
		// Post 399 is one the server does not have.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyDetailsActivity.class).putExtra("id", "399");
		StrategyDetailsActivity post = Robolectric.buildActivity(StrategyDetailsActivity.class, intent).setup().get();
		StandIn.waitUntil(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
		post.findViewById(R.id.iv_right).performClick();
		// After the failed load the share button starts nothing.
		assertEquals(null, shadowOf(post).getNextStartedActivity());
	}

	@Test
	public void questionsAskedShowUnderMyQuestions() {
		String mobile = "13980310001";
		StandIn.login(mobile, "secret1");
		ConnectionActivity qa = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
		final View content = qa.findViewById(R.id.main_FL);
		final ListView live = content.findViewById(R.id.myScroll_listview);
		StandIn.waitUntil(() -> StandIn.texts(content).contains("现在适合加仓吗？"));

		// a live answer → its page → ask that advisor
		live.performItemClick(null, 0, 0);
		AnswerActivity answer = open(AnswerActivity.class, shadowOf(qa).getNextStartedActivity());
		final TextView asked = answer.findViewById(R.id.wen_tv);
		StandIn.waitUntil(() -> "现在适合加仓吗？".equals(asked.getText().toString()));
		// tv_xiayibu asks the same advisor, opening AskActivity that shows the advisor's name.
		answer.findViewById(R.id.tv_xiayibu).performClick();
		final AskActivity ask = open(AskActivity.class, shadowOf(answer).getNextStartedActivity());
		final TextView advisor = ask.findViewById(R.id.username);
		StandIn.waitUntil(() -> "王明".equals(advisor.getText().toString()));
		((EditText) ask.findViewById(R.id.centent_ET)).setText("王老师，仓位怎么控制？");
		ask.findViewById(R.id.tj_TV).performClick();
		StandIn.waitUntil(ask::isFinishing);
		assertEquals("提问成功，请等待回复", ShadowToast.getTextOfLatestToast());
		// Resetting toasts keeps the next wait from matching this identical success toast.
		ShadowToast.reset();

		// the ask tab
		qa.findViewById(R.id.inverst_LL).performClick();
		// Idling lets the tab switch finish before its input box is filled.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) content.findViewById(R.id.centent_ET)).setText("新手先买什么？");
		content.findViewById(R.id.tj_TV).performClick();
		StandIn.waitUntil(() -> "提问成功，请等待回复".equals(ShadowToast.getTextOfLatestToast()));

		// my questions shows both; a row that showed a waiting question shows a reply when reused for an answered one
		StandInServer.Question toWang = StandIn.server().questions.stream()
				.filter(q -> "王老师，仓位怎么控制？".equals(q.content)).findFirst().get();
		// Answers the question on the server under its lock, since its request threads read the
		// same record.
		synchronized (StandIn.server()) {
			toWang.answer = "<p>先控制在三成。</p>";
			toWang.answerTime = "2024-03-10 10:00:00";
		}
		qa.findViewById(R.id.find_LL).performClick();
		// The waiting label shows the other question is still unanswered.
		StandIn.waitUntil(() -> StandIn.texts(content).contains("正在等待回复"));
		String mine = StandIn.texts(content);
		assertTrue(mine.contains("新手先买什么？"));
		assertTrue(mine.contains("王老师，仓位怎么控制？"));
		ListView asks = content.findViewById(R.id.myScroll_listview);
		// Row 1 is drawn into the view made for row 0, so a reused waiting row must switch to the
		// reply: advisor name, answer time and the answer without its p tags, on separate lines.
		View reused = asks.getAdapter().getView(1, asks.getAdapter().getView(0, null, asks), asks);
		assertTrue(StandIn.texts(reused).contains("王明\n2024-03-10 10:00:00\n先控制在三成。"));
	}

	@Test
	public void answerPageFollowsLinksAndAsksOnlyOnceLoaded() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("id", "501");
		AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
		WebView web = answer.findViewById(R.id.content_container);
		// Waits until the answer's content has been loaded into the WebView.
		StandIn.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(web).getLastLoadDataWithBaseURL();
		web.getWebViewClient().shouldOverrideUrlLoading(web, StandIn.server().url() + "/page/news/1301");
		assertEquals(StandIn.server().url() + "/page/news/1301", shadowOf(web).getLastLoadedUrl());
		// The same load record object afterwards means no later load replaced the content.
		assertSame("the link is not blanked", shown, shadowOf(web).getLastLoadDataWithBaseURL());

		// Id 0 has no question, so the ask button must start nothing.
		intent.putExtra("id", "0");
		AnswerActivity missing = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
		StandIn.waitUntil(() -> "问题不存在".equals(ShadowToast.getTextOfLatestToast()));
		missing.findViewById(R.id.tv_xiayibu).performClick();
		assertNull(shadowOf(missing).getNextStartedActivity());
	}

	@Test
	public void emptyCommentAndQuestionAreRefused() {
		String mobile = "13980290002";
		StandIn.login(mobile, "secret1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyDetailsActivity.class).putExtra("id", "302");
		StrategyDetailsActivity post = Robolectric.buildActivity(StrategyDetailsActivity.class, intent).setup().get();
		final ListView comments = post.findViewById(R.id.listView_list);
		StandIn.waitUntil(() -> StandIn.texts(comments).contains("学习了。"));
		post.findViewById(R.id.pl_TV).performClick();
		// Whitespace-only text counts as empty: it is refused with a toast and the dialog stays
		// open.
		sendComment("  ");
		assertEquals("请先输入评论", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// An empty reply from the first comment row is refused as well.
		comments.getChildAt(1).findViewById(R.id.pinglun).performClick();
		sendComment("");
		assertEquals("请先输入评论", ShadowToast.getTextOfLatestToast());
		StandInServer.Post p = StandIn.server().posts.get(1);
		// Post index 1 keeps its single comment with no replies.
		assertTrue(p.comments.size() == 1 && p.comments.get(0).replies.isEmpty());

		ConnectionActivity qa = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
		qa.findViewById(R.id.inverst_LL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// An empty question is refused, and no question from this user reaches the server.
		qa.findViewById(R.id.tj_TV).performClick();
		StandIn.waitUntil(() -> "请输入问题内容".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(StandIn.server().questions.stream().noneMatch(q -> StandIn.server().user(mobile).id.equals(q.uid)));
	}
}
