/*
 * Part of the stand-in for the game's servers (see GameServer). The answers behind the system menu's
 * windows, written in the order the client's readers read them (the reader is named at each answer):
 * - 11006 the character's setting bits (UIAction.processSettingLayer), kept on the character and sent
 *   back in its details (Player.fromBytes) on the next entry; on entering (2) the bits 18 to 30 that
 *   the client keeps on the device (GameStore.getLoginSetting: the display settings) replace the
 *   character's;
 * - 17001 the list of pay channels (PayInfo.getNewOnlyInstance); a step into a channel (it carries
 *   channelType) gets that channel's offers (PAY_OFFERS, processId -1: the client pays them); 17002 pays
 *   an offer (PayInfo.doPayBill), 17007/17006 offer and start the MO9 quick pay (PayInfo.doMo9Show /
 *   doMo9Pay). Billing is not served (unless a test sets paid: a card then pays, crediting World.Char.paid):
 *   a card is refused, the other ways get their order (Alipay's SDK
 *   string, the SMS, a link to open on the host) and stay unpaid, and nothing is credited;
 * - with -Dstandin.qqpay=true entering pushes QQ pay's offers (11152, QQPayInfo.doPushPayInfo); 11032 (the order
 *   of one, paid in the Tencent app) has no answer and credits nothing;
 * - with -Dstandin.tradeplat=true entering sets loginSetting bit 64 (the system menu's 交易平台); 16017 gives
 *   the trading platform's single sign-on link (GameWorld.doTradePlatSSOLink), this server's, for the session;
 * - 16012/16013 the help tree and its articles (InfoData.doBrowseGameHelpList / doViewGameHelp);
 * - 16014/16015/16016 the rankings (InfoData.doGetRankList / doRankPageList / doSeeMyRank): by level and
 *   by 铜币, each of all the characters this server keeps (not those being deleted) or of the asker's job,
 *   higher first, then older first; and the asker's place on one.
 * The activity list (11043) is Npcs's.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Systems {
	/** Setting bits 18 to 30: what GameStore.getLoginSetting sends from the device on entering. */
	static final int DEVICE_SETTING = 0x7ffc0000;

	/** Pay channels: openType (PayInfo.CHARGE_TYPE_*), defineId, title, info. */
	static final String[][] PAY_CHANNELS = {
			{ "1", "1", "充值卡", "移动、联通、电信充值卡" },
			{ "2", "2", "支付宝", "支付宝账户付款" } };

	/** A channel's offers: channel, openType, defineId, title, info, money (元). */
	static final String[][] PAY_OFFERS = {
			{ "1", "1", "11", "充值卡 30元", "输入充值卡的卡号和密码", "30" },
			{ "1", "39", "12", "短信充值 10元", "发短信从话费中扣除", "10" },
			{ "2", "2", "21", "支付宝 30元", "支付宝客户端付款", "30" },
			{ "2", "63", "22", "银联支付 30元", "打开银联的付款页", "30" },
			{ "2", "51", "23", "MO9支付 30元", "打开MO9的付款页", "30" } };
	/** Billing answers unpaid; only a test sets this (by reflection) to show the credit path: a card then pays. */
	static boolean paid;
	/** The pay orders made; where a link channel's page would be (this server's, nothing fetches it). */
	private static int orders;
	static final String PAY_PAGE = "http://127.0.0.1:8081/pay?order=";

	/** QQ pay's offers: packID, title, goodsId, goodsCount, linkId. */
	static final String[][] QQ_OFFERS = { { "1", "QQ黄钻 1个月 10元", "yellow_month", "1", "1" } };

	/** On entering the world (opted in): 11152 b n, n x {i packID, u title, u goodsId, u goodsCount, u linkId}. */
	static void entered(World.Session s, List<byte[]> out) {
		if (s.playing != null && Boolean.getBoolean("standin.qqpay")) {
			Payload p = new Payload().b(QQ_OFFERS.length);
			for (String[] o : QQ_OFFERS) {
				p.i(Integer.parseInt(o[0])).u(o[1]).u(o[2]).u(o[3]).u(o[4]);
			}
			out.add(p.frame(11152));
		}
	}

	/** 11032 C: i packID. No answer (QQPayInfo.doPay pays in the Tencent app): an order, nothing credited. */
	static void qqOrder(Payload.Reader in) throws IOException {
		in.i();
		orders++;
	}

	/** The loginSetting bits entering (2) adds: 64, the trading platform, when opted in. */
	static int loginSetting() {
		return Boolean.getBoolean("standin.tradeplat") ? 64 : 0;
	}

	/** 16017 C: nothing. b r, u link (r &lt; 0: the error shown): the platform's sign-on link for this session. */
	static byte[] tradePlatLink(World.Session s) {
		if (s.playing == null || loginSetting() == 0) {
			return new Payload().b(-1).u("交易平台未开放").frame(16017);
		}
		return new Payload().b(0).u("http://127.0.0.1:8081/trade?S=" + s.id + "&P=" + s.ukey).frame(16017);
	}

	/** The help tree: id, parent id, name, article (null for a folder); the root is id 0, "攻略指南". */
	static final Object[][] HELP = {
			{ 1, 0, "新手入门", null },
			{ 2, 0, "常见问题", "掉线后重新登录即可回到原来的位置。" },
			{ 3, 1, "移动", "点地面行走，或用方向键移动。" },
			{ 4, 1, "组队", "在附近的玩家里选择一名玩家邀请组队。" } };

	private Systems() {
	}

	/** 11006 C: i setting. SettingChangeMessage: b r. */
	static byte[] changeSetting(World.Session s, Payload.Reader in) throws IOException {
		int setting = in.i();
		if (s.playing == null) {
			return new Payload().b(-1).frame(11006);
		}
		s.playing.setting = setting;
		return new Payload().b(0).frame(11006);
	}

	/** The character's setting with the device's bits that entering (2) carries. */
	static int withDeviceSetting(int setting, int loginSetting) {
		return setting & ~DEVICE_SETTING | loginSetting & DEVICE_SETTING;
	}

	/**
	 * 17001 C: i count or processId, i n, n x {u key, u value}. RAW: i 0, i n, n x {i m, m x {u key,
	 * u value}}, i processId, i k, k x {u key, u value}.
	 */
	static byte[] payChannels(World.Session s, Payload.Reader in) throws IOException {
		in.i();
		String channel = pairs(in).get("channelType");
		if (channel != null) {
			List<String[]> offers = new ArrayList<>();
			for (String[] o : PAY_OFFERS) {
				if (o[0].equals(channel)) {
					offers.add(o);
				}
			}
			Payload p = new Payload().i(0).i(offers.size());
			for (String[] o : offers) {
				p.i(7).u("openType").u(o[1]).u("defineId").u(o[2]).u("title").u(o[3]).u("info").u(o[4]);
				p.u("money").u(o[5]).u("remark").u("卡号和密码在充值卡背面").u("processId").u("-1");
			}
			return p.i(-1).i(0).frame(17001);
		}
		Payload p = new Payload().i(0).i(PAY_CHANNELS.length);
		for (String[] c : PAY_CHANNELS) {
			p.i(4).u("openType").u(c[0]).u("defineId").u(c[1]).u("title").u(c[2]).u("info").u(c[3]);
		}
		return p.i(s.id).i(0).frame(17001);
	}

	private static Map<String, String> pairs(Payload.Reader in) throws IOException {
		Map<String, String> m = new HashMap<>();
		for (int n = in.i(); n > 0; n--) {
			m.put(in.u(), in.u());
		}
		return m;
	}

	/**
	 * 17002 C: i opeType, i n, n x {u key, u value} (defineId; money; a card's cardNumber, cardPassword).
	 * RAW: i r; r &lt; 0: u err; else u status, i seqId, i n, n x {u key, u value}.
	 */
	static byte[] pay(World.Session s, Payload.Reader in) throws IOException {
		String type = String.valueOf(in.i());
		Map<String, String> m = pairs(in);
		String[] offer = null;
		for (String[] o : PAY_OFFERS) {
			if (o[1].equals(type) && o[2].equals(m.get("defineId"))) {
				offer = o;
			}
		}
		if (s.playing == null || offer == null) {
			return new Payload().i(-1).u("没有这个充值项").frame(17002);
		}
		if (type.equals("1")) {
			String card = m.getOrDefault("cardNumber", "");
			if (paid && !card.isEmpty()) {
				s.playing.paid += Integer.parseInt(offer[5]);
				return new Payload().i(0).u("paid").i(++orders).i(1).u("Cardmessage").u("充值卡" + card + "已到账" + offer[5] + "元")
						.frame(17002);
			}
			return new Payload().i(-1).u(card.isEmpty() ? "请输入充值卡的卡号和密码" : "充值卡" + card + "未能支付，没有到账")
					.frame(17002);
		}
		int order = ++orders;
		String[] kv;
		switch (type) {
		case "2":
			kv = new String[] { "sigData", "out_trade_no=" + order + "&total_fee=" + offer[5] + "&subject=" + offer[3] };
			break;
		case "39":
			kv = new String[] { "description", "发送短信充值" + offer[5] + "元，从话费中扣除", "instruction",
					"CZ" + offer[2] + " " + s.playing.id + " " + order };
			break;
		case "51":
			kv = new String[] { "mo9_address", PAY_PAGE + order };
			break;
		default:
			kv = new String[] { "payUrl", PAY_PAGE + order };
		}
		Payload p = new Payload().i(0).u("unpaid").i(order).i(kv.length / 2);
		for (String v : kv) {
			p.u(v);
		}
		return p.frame(17002);
	}

	/** 17007 C: nothing. RAW: z isUpdate, [u info]: the MO9 quick pay of the MO9 offer, to one in the world. */
	static byte[] mo9Offer(World.Session s) {
		String[] mo9 = PAY_OFFERS[PAY_OFFERS.length - 1];
		return s.playing == null ? new Payload().z(false).frame(17007)
				: new Payload().z(true).u("用MO9快捷支付" + mo9[5] + "元吗？").frame(17007);
	}

	/** 17006 C: nothing. RAW as 17002's: the MO9 page's link, the order unpaid. */
	static byte[] mo9Pay(World.Session s) {
		if (s.playing == null) {
			return new Payload().i(-1).u("请先进入游戏").frame(17006);
		}
		int order = ++orders;
		return new Payload().i(0).u("unpaid").i(order).i(1).u("mo9_address").u(PAY_PAGE + order).frame(17006);
	}

	/** 16012 C: i nodeId (0 the root). b r; r &lt; 0: u err; else i parentId (-1 for the root), u title, b n, n x {i id, u name, z isLeaf}. */
	static byte[] helpList(Payload.Reader in) throws IOException {
		int id = in.i();
		Object[] node = helpNode(id);
		if (id != 0 && (node == null || node[3] != null)) {
			return new Payload().b(-1).u("没有这个目录").frame(16012);
		}
		List<Object[]> items = new ArrayList<>();
		for (Object[] h : HELP) {
			if ((int) h[1] == id) {
				items.add(h);
			}
		}
		Payload p = new Payload().b(0).i(node == null ? -1 : (int) node[1]).u(node == null ? "攻略指南" : (String) node[2]);
		p.b(items.size());
		for (Object[] h : items) {
			p.i((int) h[0]).u((String) h[2]).z(h[3] != null);
		}
		return p.frame(16012);
	}

	/** 16013 C: i id. b r; r &lt; 0: u err; else u title, u content. */
	static byte[] helpArticle(Payload.Reader in) throws IOException {
		Object[] node = helpNode(in.i());
		if (node == null || node[3] == null) {
			return new Payload().b(-1).u("没有这篇攻略").frame(16013);
		}
		return new Payload().b(0).u((String) node[2]).u((String) node[3]).frame(16013);
	}

	private static Object[] helpNode(int id) {
		for (Object[] h : HELP) {
			if ((int) h[0] == id) {
				return h;
			}
		}
		return null;
	}

	/** The rankings: name, the two column titles; each has the sub-rankings RANK_SUBS (同职业: the asker's job). */
	static final String[][] RANKS = { { "等级排行", "角色", "等级" }, { "财富排行", "角色", "铜币" } };
	static final String[] RANK_SUBS = { "全部", "同职业" };

	/** 16014 C: nothing. b r, b n, n x {u name, u title0, u title1, b m, m x u subName}. */
	static byte[] rankTypes() {
		Payload p = new Payload().b(0).b(RANKS.length);
		for (String[] r : RANKS) {
			p.u(r[0]).u(r[1]).u(r[2]).b(RANK_SUBS.length);
			for (String sub : RANK_SUBS) {
				p.u(sub);
			}
		}
		return p.frame(16014);
	}

	/**
	 * 16015 C: b type, b subType, i page, s size. b r; r &lt; 0: u err; else i total, b n, n x {i playerId,
	 * u name, u value, b vipLevel2, b teacherGM, z hasPhoto}.
	 */
	static byte[] rankPage(World.Session s, Collection<World.Char> all, Payload.Reader in) throws IOException {
		int type = in.b(), subType = in.b(), page = in.i(), size = in.s();
		List<World.Char> ranked = ranked(s, all, type, subType);
		if (ranked == null || page < 0 || size <= 0) {
			return new Payload().b(-1).u("没有这个排行榜").frame(16015);
		}
		int from = Math.min(ranked.size(), page * size), to = Math.min(ranked.size(), from + size);
		Payload p = new Payload().b(0).i(ranked.size()).b(to - from);
		for (World.Char c : ranked.subList(from, to)) {
			p.i(c.id).u(c.name).u(String.valueOf(value(c, type))).b(0).b(0).z(false);
		}
		return p.frame(16015);
	}

	/** 16016 C: b type, b subType. b r; r &lt; 0: u err; else u info (the asker's place). */
	static byte[] myRank(World.Session s, Collection<World.Char> all, Payload.Reader in) throws IOException {
		int type = in.b(), subType = in.b();
		List<World.Char> ranked = ranked(s, all, type, subType);
		if (ranked == null || !ranked.contains(s.playing)) {
			return new Payload().b(-1).u("你不在这个排行榜上").frame(16016);
		}
		return new Payload().b(0).u(RANK_SUBS[subType] + "第" + (ranked.indexOf(s.playing) + 1) + "名，"
				+ RANKS[type][2] + " " + value(s.playing, type)).frame(16016);
	}

	/** The characters kept (not those being deleted) on this ranking, first first; null for none such. */
	private static List<World.Char> ranked(World.Session s, Collection<World.Char> all, int type, int subType) {
		if (type < 0 || type >= RANKS.length || subType < 0 || subType >= RANK_SUBS.length || s.playing == null) {
			return null;
		}
		List<World.Char> ranked = new ArrayList<>();
		for (World.Char c : all) {
			if (c.deleteAt == 0 && (subType == 0 || c.job == s.playing.job)) {
				ranked.add(c);
			}
		}
		ranked.sort((a, b) -> value(a, type) != value(b, type) ? value(b, type) - value(a, type) : a.id - b.id);
		return ranked;
	}

	private static int value(World.Char c, int type) {
		return type == 0 ? c.level : c.money3;
	}
}
