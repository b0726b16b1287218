/*
 * Part of the stand-in for the game's servers (see GameServer). The world it keeps in memory
 * (accounts, login sessions, characters and their positions) and the answer to each message type,
 * written in the order the client's readers read it (the reader is named at each answer). A request
 * and its answer share one type number. Every method runs under the world's lock.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class World {
	/** The login notice that the server list shows. */
	static final String NOTICE_TITLE = "公告";
	static final String NOTICE_TEXT = "欢迎来到测试区";

	/** Client version the client sends in 5000 and 1 (accepted, and any newer one). */
	static final int CLIENT_VERSION = 340300;
	/** Characters per account (the character list page holds 3). */
	static final int MAX_CHARS = 3;
	/** A deleted character can be restored for this long (minutes). */
	static final int DELETE_MINUTES = 30;
	/** A session reached only over HTTP counts as gone after this long without a request (ms). */
	static final long HTTP_GONE_MS = 60000;
	/** BLOCKS bits this server fills; others are left out of the flag it sends. */
	static final int SERVED_BLOCKS = 2 | 4 | 8 | 16 | 32 | 64 | 256 | 1024 | 2048 | 4096 | 8192 | 1048576 | 4194304;
	/** Wrong passwords in a row (5002) after which entering the game (2) asks for a captcha. */
	static final int WRONG_PASSWORDS_FOR_CAPTCHA = 2;
	/** The code the area that needs a verification code accepts (16006). */
	static final String SPECIAL_CODE = "8888";
	/**
	 * A registered account's new character starts at this level, where the game opens its level-gated menus;
	 * -Dstandin.level=N (read at each creation) starts it at another, e.g. 20, where 分解 opens.
	 */
	static final int START_LEVEL = 10;
	/** The client's tourist names: account "gd" and digits (isTouristPlayerName), character "游客" and more. */
	static final String TOURIST_USER = "gd", TOURIST_ACTOR = "游客";

	static final class Account {
		/** Both change when a tourist takes a real name (10006). */
		String user;
		String pass;
		final List<Char> chars = new ArrayList<>();
		int wrongPasswords;
		/** Entering the game needs a captcha; the answer of the last image sent, null before one. */
		boolean needCaptcha;
		String captcha;
		/** The safe lock's code, null when none is set, and the security questions chosen and their answers (SafeLocks). */
		String lockCode;
		short[] questionIds;
		String[] answers;
		/** Accounts: bound phone, e-mail and ID card (null when none), locked (no login), real-name details. */
		String phone, mail, realName, idCard;
		boolean locked;
		byte identifyStatus, identifyType;
		String identifyNum, identifyDate;
		boolean identifyChecked;
		/** Registered with a friend's code: the inviter's name, until the first character gets the reward (LoginLotteries). */
		String invitedBy;

		Account(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}
	}

	static final class Char {
		int id;
		Account account;
		String name;
		byte sex, race, job;
		int icon1, icon2, icon3;
		int level = 1;
		/** VIP level: 0 until VIP is bought (Vips, 14557; the client opens voice chat at 1), kept when its time runs out (Vips.is). */
		int vip;
		/** The character's own VIP tier (vipLevel2, Vips): a VIP's starts at its VIP level. */
		int vip2;
		int mapId = GameMaps.VILLAGE.id;
		int gx = GameMaps.VILLAGE.startX, gy = GameMaps.VILLAGE.startY;
		/** Map that 10506 to map -1 (get unstuck) goes back to; set at an NPC (10517). */
		int rebornMap = GameMaps.VILLAGE.id;
		/** Time the deletion becomes final, 0 when not deleted. */
		long deleteAt;
		/** Session playing it, null when not in the world. */
		Session playedBy;
		/** Guides: the new-player guide was pushed; the fight buff and the transformation's end (ms). */
		boolean guided;
		short power = Guides.START_POWER, powerValue = Guides.START_POWER_VALUE;
		long turnMonsterEnd = System.currentTimeMillis() + Guides.TURN_MONSTER_MS;
		/** Setting bits (11006, Systems). */
		int setting;
		/** Number of the last game notice it was sent. */
		int noticeSeen;
		/** Attributes: 力量 体质 敏捷 智力 精神 (str, con, agi, ilt, wis) and the free points. */
		short[] attr = { Attributes.START_VALUE, Attributes.START_VALUE, Attributes.START_VALUE,
				Attributes.START_VALUE, Attributes.START_VALUE };
		short cp;
		/** Bags: the items held by slot, and the money (黄金, 金叶, 铜币). */
		final Bags.Item[] items = new Bags.Item[Bags.SLOTS];
		int money1, money2, money3;
		/** Shops: the points the point shops take (荣誉积分, 竞技积分, 天空挑战积分). */
		int arenaPoint, skyarenaPoint;
		/** Life and mana (their maxima come from the attributes); a new character starts below full, which a potion (12001) shows. */
		int hp = 40, mp = 25;
		/** Battles: the experience won toward the next level (Attributes.gain), and the battle it is in, null when none. */
		int exp, pkWin, pkLose;
		/** Missions: the one mission held, or done. */
		boolean missionHeld, missionDone;
		/** Missions: the step missions held (id → monsters beaten for it) and those delivered. */
		final Map<Integer, Integer> stepKills = new HashMap<>();
		final Set<Integer> stepsDone = new HashSet<>();
		/** Missions: the challenge missions accepted on the day kept (epoch day), and when the next stops cooling (ms). */
		int challenges;
		long challengeDay, challengeCool;
		/** Vitality: the patrol's map reached by its auto-path; the reward boxes claimed (bits). */
		boolean patrolled;
		int vitalityClaimed;
		/** Missions: the offline mission started (0: none) and when. */
		int offlineId;
		long offlineStart;
		/** MiniGames: its furnace and the puzzle handed out, null until first used. */
		MiniGames.State miniGames;
		Battles.Fight fight;
		/** Arenas: its place in the classic arena, null when not in it. */
		Arenas.Seat arena;
		/** Escorts: its cart on the road, null when none. */
		Escorts.Cart cart;
		/** SkyBoss: its climb in the sky arena, and its place in the team boss (null when not in it). */
		SkyBoss.Sky sky;
		SkyBoss.Raider raid;
		/** CountryBosses: its place in the country boss (null when not in it). */
		CountryBosses.Fighter countryBoss;
		/** Specials: the skills known (ids), and the chest a refusal offered to open with the high key. */
		final List<Integer> skills = new ArrayList<>(Specials.START_SKILLS);
		int chestSlot = -1;
		/** Skills: the skill points, the levels of the skills known (1 when not set) and the auto skill (0: none). */
		int sp = Skills.START_SP;
		final Map<Integer, Integer> skillLevels = new HashMap<>();
		int autoSkill;
		/** Specials: the formations known (ids). */
		final List<Integer> formations = new ArrayList<>();
		/** Combine: the attributes and skill a 洗练 rolled for an equipment, until 11505 takes them; rolls made. */
		Bags.Item combineRoll;
		int combineRolls;
		/** Enchanting: the enchant value absorbed from equipment. */
		int enchantValue;
		/** Points (积分) decomposing equipment gives (Stars). */
		int integral;
		/** Identify: the bag slot 12001 asked to identify with a 高级鉴定卷轴 (12040), -1 when none. */
		int identifyAsk = -1;
		/** Identify: the powers identifying an identified item again rolled, until 12015 saves them; rolls made. */
		Bags.Item identifyRoll;
		int identifyRolls;
		/** Stalls: the stall it keeps open, null when none. */
		Stalls.Stall stall;
		/** Orders: the purchase orders it published at the trading market. */
		final List<Orders.Order> orders = new ArrayList<>();
		/** Market: the goods it consigned at the trading market. */
		final List<Market.Good> goods = new ArrayList<>();
		/** ActorTrade: its price in 黄金 while for sale (0: not for sale), and the character the price goes to. */
		int salePrice;
		Char saleTo;
		/** Teams: the leader of its team (itself when it leads), null when in none. */
		Char leader;
		/** Friends: the characters it added (id → its remark for them, "" for none), in the order added. */
		final Map<Integer, String> friends = new LinkedHashMap<>();
		/** Social: its wish on the partners' wish wall, null when none. */
		Social.Wish wish;
		/** Social: the characters that chatted it up, the last first. */
		final List<Char> chatUps = new ArrayList<>();
		/** Mails: its mailbox (its sent copies too), null until first looked at. */
		List<Mails.Mail> mails;
		/** Partners: its master and its partner, null when none. */
		Char master, partner;
		/** Cards: its business card, null until it makes one. */
		Cards.Card card;
		/** Pets: its hired mercenaries. */
		final List<Pets.Merc> mercs = new ArrayList<>();
		/** Achieves: the achievements claimed, the title worn (an achievement's id, -1: none), the monsters beaten. */
		final Set<Integer> claimed = new HashSet<>(), beaten = new HashSet<>();
		short titleId = -1;
		/** Systems: the 元 paid (only a test's paid billing credits it), counted by the pay achievements and 充值活动. */
		int paid;
		/** Countries: its country, null when none, and its rank there (1: king). */
		Countries.Country country;
		byte countryRank;
		/** WarTops: its kills and deaths in country wars. */
		int warKills, warDeaths;
	}

	static final class Session {
		long ukey;
		int id;
		Account account;
		Char playing;
		/** Live socket of the game line, null when the session is reached over HTTP. */
		Link link;
		/** Pushes waiting for the next HTTP reply. */
		final List<byte[]> pending = new ArrayList<>();
		/** The safe lock's code was given in this login (SafeLocks). */
		boolean codeGiven;
		long lastSeen = System.currentTimeMillis();

		void push(byte[] frame) {
			if (link == null || !link.send(frame)) {
				pending.add(frame);
			}
		}
	}

	/** One connection (socket) or one HTTP request, on the login server or the game line. */
	abstract static class Link {
		final boolean gameLine;
		/** A socket, which can carry pushes; an HTTP request cannot. */
		final boolean socket;
		Session session;

		Link(boolean gameLine, boolean socket) {
			this.gameLine = gameLine;
			this.socket = socket;
		}

		/** Writes a frame now; false when this link cannot (HTTP request, closed socket). */
		abstract boolean send(byte[] frame);
	}

	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<Integer, Session> sessions = new HashMap<>();
	final Map<Integer, Char> chars = new HashMap<>();
	/** Countries, by id - 1. */
	final List<Countries.Country> countries = new ArrayList<>();
	/** Country wars, the oldest first. */
	final List<Wars.War> wars = new ArrayList<>();
	/** Unions: the alliances of countries, the oldest first. */
	final List<Unions.Union> unions = new ArrayList<>();
	/** SkyBoss: what all share in the sky arena and the team boss. */
	final SkyBoss.Shared skyBoss = new SkyBoss.Shared();
	/** CountryBosses: the country boss all share. */
	final CountryBosses.Shared countryBoss = new CountryBosses.Shared();
	/** Cities, by their master's id. */
	final Map<Integer, Cities.City> cities = new HashMap<>();
	private final Random random = new Random();
	private int nextSession = 1;
	private int nextChar = 10001;
	private int nextTourist = 1;
	private int stamp = 1;
	/** Digits of the last captcha image sent (for tests). */
	String lastCaptcha;
	/** The device last reported: its model and id at the first install (5017), its phone on entering (2). */
	String installedDevice, enteringPhone;
	/** The game notice (BLOCKS bit 65536), null for none, and its number (GameServer.postNotice). */
	String gameNotice;
	int noticeNo;

	/** Host and ports of the one game line, as the area/line list names them. */
	private final String lineHost;
	private final int lineHttpPort, lineSocketPort;

	World(String lineHost, int lineHttpPort, int lineSocketPort) {
		this.lineHost = lineHost;
		this.lineHttpPort = lineHttpPort;
		this.lineSocketPort = lineSocketPort;
		Nearby.settle(this);
	}

	// ======================== transport hooks ========================

	/** The session an HTTP request names (S=sessionID, checked against P=ukey when given). */
	synchronized Session sessionFor(int sessionId, String ukey) {
		Session s = sessions.get(sessionId);
		if (s == null || (ukey != null && !ukey.equals(String.valueOf(s.ukey)))) {
			return null;
		}
		return s;
	}

	/** Pushes held for an HTTP session, taken out. */
	synchronized List<byte[]> takePending(Session s) {
		List<byte[]> out = new ArrayList<>(s.pending);
		s.pending.clear();
		return out;
	}

	/** Time stamp for the head of an HTTP reply. */
	synchronized int nextStamp() {
		return stamp++;
	}

	/** A socket closed: its session's character leaves the world. */
	synchronized void closed(Link link) {
		Session s = link.session;
		if (s != null && s.link == link) {
			s.link = null;
			leaveWorld(s);
		}
	}

	/**
	 * Answers one request frame. Returns the reply frames (none for a type without a reply); pushes
	 * to other sessions go out through their own links.
	 */
	synchronized List<byte[]> handle(Link link, int type, byte[] payload) throws IOException {
		Payload.Reader in = new Payload.Reader(payload);
		List<byte[]> out = new ArrayList<>();
		if (link.session != null) {
			link.session.lastSeen = System.currentTimeMillis();
		}
		if (!link.gameLine) {
			switch (type) {
			case 5000:
				out.add(checkEdition(in));
				break;
			case 5001:
				out.add(register(in));
				break;
			case 5002:
				out.add(login(in));
				break;
			case 5003:
				out.add(tourist(in));
				break;
			case 5007:
				out.add(areaLineList());
				break;
			case 5008:
				out.add(new Payload().b(0).frame(5008));
				break;
			case 10006:
				out.add(modifyAccount(null, in));
				break;
			case 10011:
				out.add(Accounts.bindKind(null, in));
				break;
			case 5009:
				out.add(Accounts.resetPassword(in, accounts));
				break;
			case 5010:
				out.add(Accounts.findAccount(in, accounts));
				break;
			case 5011:
				out.add(Accounts.cancelBind(in, accounts));
				break;
			case 5012:
				out.add(Accounts.lock(in, accounts));
				break;
			case 5015:
				// doRegisterFormControl: z needIdCard, [u name, u idcard], z isInvite, [u inviteInfo]: the
				// invitation field is offered when invitations are on (LoginLotteries)
				out.add(LoginLotteries.registerForm().frame(5015));
				break;
			case 16006:
				out.add(specialCode(null, in));
				break;
			case 5017: // first-install report (i cpId, i type, u model, u deviceId): the client does not wait for an answer
				in.i();
				in.i();
				installedDevice = in.u() + " " + in.u();
				break;
			case 16001:
				break;
			default:
				unhandled(type);
			}
			return out;
		}
		switch (type) {
		case 1:
			out.add(firstGameServer(link, in));
			return out;
		case 5008:
			out.add(new Payload().b(0).frame(5008));
			return out;
		case 16006:
			out.add(specialCode(link.session, in));
			return out;
		}
		Session s = link.session;
		if (s == null) {
			// GameServerErrorNotify: b (ignored), u err
			out.add(new Payload().b(-1).u("连接已失效，请重新登录").frame(5));
			return out;
		}
		switch (type) {
		case 10001:
			out.add(playerList(s));
			break;
		case 10002:
			out.add(addPlayer(s, in));
			break;
		case 10003:
			out.add(deletePlayer(s, in));
			break;
		case 10004:
			out.add(undeletePlayer(s, in));
			break;
		case 10005:
			out.add(autoCreateActor(s, in));
			break;
		case 10006:
			out.add(modifyAccount(s, in));
			break;
		case 10007:
			out.add(modifyActorName(s, in));
			break;
		case 10012:
			out.add(advertisements(in));
			break;
		case 11050:
			out.add(LoginRewards.list(s));
			break;
		case 11053:
			out.add(LoginRewards.claim(s, in));
			break;
		case 2:
			out.add(enter(s, in));
			Guides.entered(s, out);
			Accounts.entered(s, out);
			Enchanting.entered(s, out);
			Specials.entered(s, out);
			Stars.entered(s, out);
			LoginRewards.entered(s, out);
			Lotteries.entered(s, out);
			LoginLotteries.entered(s, out);
			Systems.entered(s, out);
			Social.entered(s, out);
			break;
		case 10503:
			out.add(worldData(s, in));
			break;
		case 10504:
			move(s, in);
			break;
		case 10505:
			out.add(otherMoves(s));
			break;
		case 10506:
			out.add(jumpMap(s, in));
			break;
		case 10520:
			out.add(sprites(in));
			break;
		case 14501:
			Npcs.talk(s, in, out);
			break;
		case 10517:
			Npcs.setRebornMap(s, in, out);
			break;
		case 14502:
			if (!CountryWorks.mission(s, type, payload, out)) {
				Missions.accept(s, in, out);
			}
			break;
		case 14503:
			if (!CountryWorks.mission(s, type, payload, out)) {
				Missions.deliver(s, in, out);
			}
			break;
		case 14504:
			if (!CountryWorks.mission(s, type, payload, out)) {
				Missions.abandon(s, in, out);
			}
			break;
		case 14512:
			out.add(Missions.offlineList(s));
			break;
		case 14536:
			out.add(Missions.challenge(s));
			break;
		case 14537:
			out.add(Missions.acceptChallenge(s));
			break;
		case 14513:
			out.add(Missions.offlineStart(s, in));
			break;
		case 11080:
			out.add(MiniGames.furnace(s, in));
			break;
		case 11083:
			out.add(MiniGames.operate(s, in));
			break;
		case 11509:
			out.add(MiniGames.materials(in));
			break;
		case 12042:
			out.add(MiniGames.craftsman(s, in));
			break;
		case 14582:
			out.add(MiniGames.puzzle(s, in));
			break;
		case 14583:
			out.add(MiniGames.finish(s, in));
			break;
		case 14510:
			Escorts.move(s, in, out);
			break;
		case 14514:
			out.add(Escorts.event(s, in));
			break;
		case 14511:
			Escorts.refresh(s, in, out);
			break;
		case 14509:
			out.add(Escorts.quit(s));
			break;
		case 14517:
			out.add(Escorts.team(this, s));
			break;
		case 14515:
		case 14535:
			out.add(Escorts.robList(this, s, in, type));
			break;
		case 14516:
			Escorts.rob(this, s, in, out);
			break;
		case 10518:
			Npcs.autoMove(this, s, in, out);
			break;
		case 11043:
			Npcs.activities(s, out);
			break;
		case 14553:
			Vitality.enter(s, out);
			break;
		case 14554:
			Vitality.claim(s, in, out);
			break;
		case 11146:
			out.add(Milestones.enter(s));
			break;
		case 11147:
			out.add(Milestones.chapterParts(s, in));
			break;
		case 11148:
			out.add(Milestones.reward(s, in));
			break;
		case 11149:
			out.add(Milestones.part(s, in));
			break;
		case 11077:
			out.add(Milestones.guides(s, in));
			break;
		case 11151:
			out.add(Milestones.jump(this, s, in));
			break;
		case 13532:
			Nearby.see(this, in, out);
			break;
		case 15001:
			out.add(Countries.create(this, s, in));
			break;
		case 15002:
			out.add(Countries.info(this, s, in));
			break;
		case 15003:
			out.add(Countries.activate(this, s, in));
			break;
		case 15004:
			out.add(Countries.list(this, in));
			break;
		case 15009:
			out.add(Cities.enterCountry(this, s, in));
			break;
		case 15011:
			out.add(Countries.apply(this, s, in));
			break;
		case 15015:
			out.add(Countries.leave(s));
			break;
		case 15016:
			out.add(Countries.members(this, in));
			break;
		case 15037:
			out.add(Countries.missionMenu(s));
			break;
		case 15012:
			out.add(Countries.applicants(this, s, in));
			break;
		case 15013:
			out.add(Countries.deal(this, s, in));
			break;
		case 15010:
			out.add(Countries.invite(this, s, in));
			break;
		case 15014:
			out.add(Countries.kick(this, s, in));
			break;
		case 15018:
			out.add(Countries.job(this, s, in));
			break;
		case 15019:
			out.add(Countries.throne(this, s, in));
			break;
		case 15023:
			out.add(Countries.donate(s, in));
			break;
		case 15038:
			out.add(Countries.exchanges());
			break;
		case 15020:
			out.add(CountryWorks.upgrade(s, in));
			break;
		case 15021:
			out.add(CountryWorks.remove(s, in));
			break;
		case 15024:
			out.add(CountryWorks.storePut(s, in));
			break;
		case 15025:
			out.add(CountryWorks.storeDel(s, in));
			break;
		case 15026:
			out.add(CountryWorks.storeList(s, in));
			break;
		case 15027:
			out.add(CountryWorks.storeGet(s, in));
			break;
		case 15028:
			out.add(CountryWorks.missionList(s, in));
			break;
		case 15029:
			out.add(CountryWorks.publish(s, in));
			break;
		case 15030:
			out.add(CountryWorks.published(s));
			break;
		case 15031:
			out.add(CountryWorks.assignable(s, in));
			break;
		case 15032:
			out.add(CountryWorks.assign(s, in));
			break;
		case 15033:
			out.add(CountryWorks.valid(s));
			break;
		case 15036:
			out.add(CountryWorks.all(s));
			break;
		case 15074:
			out.add(CountryWorks.vipItems(s));
			break;
		case 15075:
			out.add(CountryWorks.storePet(s, in));
			break;
		case 15005:
		case 15006:
		case 15007:
		case 15008:
		case 15022:
		case 15034:
		case 15077:
			out.add(Countries.set(this, s, type, in));
			break;
		case 15062:
			out.add(Unions.create(this, s, in));
			break;
		case 15063:
			out.add(Unions.list(this, in));
			break;
		case 15064:
			out.add(Unions.mine(this, s));
			break;
		case 15065:
			out.add(Unions.apply(this, s, in));
			break;
		case 15066:
			out.add(Unions.wars(this, s, in));
			break;
		case 15067:
		case 15068:
		case 15070:
			out.add(Unions.lead(this, s, type, in));
			break;
		case 15069:
			out.add(Unions.quit(this, s));
			break;
		case 15058:
			out.add(Unions.help(this, s, in));
			break;
		case 15046:
		case 15047:
		case 15048:
		case 15049:
		case 15050:
		case 15051:
		case 15054:
		case 15055:
		case 15056:
		case 15057:
		case 15059:
		case 15076:
			out.add(WarCamp.handle(this, s, type, in));
			break;
		case 15039:
			out.add(WarField.enter(this, s, in));
			break;
		case 15040:
			WarField.refresh(this, s, out);
			break;
		case 15041:
			out.add(WarField.armies(this, s, in));
			break;
		case 15042:
			WarField.operate(this, s, in, out);
			break;
		case 15044:
			out.add(WarField.commands(this, s));
			break;
		case 15045:
			out.add(WarField.command(this, s, in));
			break;
		case 15052:
			out.add(WarField.fighting(this, s));
			break;
		case 15053:
			out.add(WarField.reports(this, s, in));
			break;
		case 15060:
			out.add(WarField.winInfo(this, s));
			break;
		case 15061:
			out.add(WarField.winDo(this, s, in));
			break;
		case 10511:
			out.add(Cities.view(this, s, in));
			break;
		case 10512:
		case 10513:
		case 10514:
			out.add(Cities.master(this, s, type, in));
			break;
		case 15071:
		case 15073:
			out.add(WarTops.players(this, s, type, in));
			break;
		case 15072:
			out.add(WarTops.countries(this, in));
			break;
		case 10510:
			out.add(Cities.enter(this, s, in));
			break;
		case 10521:
			out.add(WorldMaps.list());
			break;
		case 10522:
			out.add(WorldMaps.info(in));
			break;
		case 10523:
			out.add(WorldMaps.enter(this, s, in));
			break;
		case 10524:
			out.add(WorldMaps.vipEnter(this, s, in));
			break;
		case 3:
			out.add(logout(s, in));
			break;
		case 14538:
			out.add(Guides.cancelTurnMonster(s));
			break;
		case 16008:
			out.add(SafeLocks.lock(s, in));
			break;
		case 16009:
			out.add(SafeLocks.questions(s, in));
			break;
		case 16010:
			out.add(SafeLocks.verify(s, in));
			break;
		case 16011:
			out.add(SafeLocks.answers(s, in));
			break;
		case 11006:
			out.add(Systems.changeSetting(s, in));
			break;
		case 17001:
			out.add(Systems.payChannels(s, in));
			break;
		case 17002:
			out.add(Systems.pay(s, in));
			break;
		case 17007:
			out.add(Systems.mo9Offer(s));
			break;
		case 17006:
			out.add(Systems.mo9Pay(s));
			break;
		case 11032:
			Systems.qqOrder(in);
			break;
		case 16017:
			out.add(Systems.tradePlatLink(s));
			break;
		case 14550:
			out.add(Vips.info(s));
			break;
		case 14556:
			out.add(Vips.options(s, in));
			break;
		case 14557:
			out.add(Vips.open(s, in));
			break;
		case 14558:
			out.add(Vips.upOptions(s));
			break;
		case 14559:
			out.add(Vips.up(s, in));
			break;
		case 16012: // the help list's (i nodeId) or a page of a window's list (s uiType: 175 the ranked arena's, 209 the lottery's)
			out.add(payload.length == 4 ? Systems.helpList(in)
					: (payload[0] << 8 | payload[1] & 0xff) == 175 ? NewArenas.rankPage(this, s, in) : Lotteries.page(in));
			break;
		case 11120:
			out.add(LoginLotteries.info(s));
			break;
		case 11121:
			out.add(LoginLotteries.draw(s, in));
			break;
		case 16018:
			out.add(LoginLotteries.invite(s));
			break;
		case 11125:
			out.add(Lotteries.info(s));
			break;
		case 11126:
			out.add(Lotteries.draw(s, in));
			break;
		case 11130:
			out.add(Lotteries.winnerReward(in));
			break;
		case 11109:
			Lotteries.claimOnline(s, out);
			break;
		case 11063:
			out.add(Lotteries.chargeList(s));
			break;
		case 11064:
			out.add(Lotteries.chargeClaim(s, in));
			break;
		case 11071:
			out.add(Lotteries.costList(s));
			break;
		case 11073:
			out.add(Lotteries.costClaim(s, in));
			break;
		case 16013:
			out.add(Systems.helpArticle(in));
			break;
		case 16014:
			out.add(Systems.rankTypes());
			break;
		case 16015:
			out.add(Systems.rankPage(s, chars.values(), in));
			break;
		case 16016:
			out.add(Systems.myRank(s, chars.values(), in));
			break;
		case 10011:
			out.add(Accounts.bindKind(s, in));
			break;
		case 10008:
			out.add(Accounts.bind(s, in, true, accounts));
			break;
		case 10010:
			out.add(Accounts.bind(s, in, false, accounts));
			break;
		case 10014:
			out.add(Accounts.bindIdCard(s, in));
			break;
		case 11062:
			out.add(Accounts.identifyStatus(s));
			break;
		case 11055:
			out.add(Accounts.identifyUpload(s, in));
			break;
		case 11003:
			Attributes.add(s, in, out);
			break;
		case 12001:
			Bags.operate(s, in, out);
			break;
		case 15502:
			out.add(Pets.see(s, in));
			break;
		case 15503:
			out.add(Pets.shop(in));
			break;
		case 15504:
			out.add(Pets.shopInfo(in));
			break;
		case 15505:
			out.add(Pets.buy(s, in));
			break;
		case 15506:
			out.add(Pets.mine(s));
			break;
		case 15507:
			out.add(Pets.myInfo(this, in));
			break;
		case 15508:
			Pets.setStatus(this, s, in, out);
			break;
		case 15510:
			out.add(Pets.dismiss(s, in));
			break;
		case 15511:
			out.add(Pets.rename(s, in));
			break;
		case 12022:
			out.add(PetTraining.replace(s, in));
			break;
		case 14539:
			out.add(PetTraining.sealList(s, in));
			break;
		case 14549:
			out.add(PetTraining.seal(s, in));
			break;
		case 15512:
			out.add(Pets.info(this, in));
			break;
		case 12003:
			out.add(Bags.tidy(this, s, in));
			break;
		case 12004:
			out.add(SkyBoss.shopOrSky(this, s, in));
			break;
		case 12005:
			out.add(Shops.buy(s, in));
			break;
		case 12020:
			out.add(Shops.pointList(in));
			break;
		case 12021:
			out.add(Shops.pointBuy(s, in));
			break;
		case 11038:
			out.add(Specials.rename(this, s, in));
			break;
		case 12039:
			out.add(Specials.openChestWithHighKey(s));
			break;
		case 11503:
			out.add(Combine.list(s, in));
			break;
		case 11504:
			out.add(Combine.compose(s, in));
			break;
		case 11097:
			out.add(SpecialShops.petList(s));
			break;
		case 11150:
			out.add(SpecialShops.petMake(s, in));
			break;
		case 11160:
			out.add(PetGuides.petList(s, in));
			break;
		case 11162:
			out.add(PetGuides.mountList(s, in));
			break;
		case 11161:
		case 11099:
			out.add(PetGuides.claim(s, in, type));
			break;
		case 11527:
			out.add(SpecialShops.advance(s, in));
			break;
		case 11505:
			out.add(Combine.replace(s, in));
			break;
		case 11529:
			out.add(Combine.composeMany(s, in));
			break;
		case 11520:
			out.add(Enchanting.absorb(s, in));
			break;
		case 11521:
			out.add(Enchanting.materials(s, in));
			break;
		case 11524:
			out.add(Enchanting.enchant(s, in));
			break;
		case 12006:
			out.add(Selling.sell(s, in));
			break;
		case 11065:
			out.add(Selling.lookUp(s, in));
			break;
		case 11506:
			out.add(Stars.star(s, in));
			break;
		case 11502:
			out.add(Stars.decompose(s, in));
			break;
		case 11528:
			out.add(Stars.upgradeStar(s, in));
			break;
		case 12041:
			out.add(Identify.candidates(s, in));
			break;
		case 12040:
			out.add(Identify.highKey(s));
			break;
		case 12015:
			out.add(Identify.save(s, in));
			break;
		case 11507:
			out.add(Gems.changeAsk(s, in));
			break;
		case 11508:
			out.add(Gems.change(s, in));
			break;
		case 11501:
			out.add(Gems.suits(in));
			break;
		case 12017:
			out.add(Storage.list(s));
			break;
		case 12018:
			out.add(Storage.operate(s, in));
			break;
		case 12026:
			out.add(Storage.arrange(s, in));
			break;
		case 12024:
		case 12025:
			out.add(Storage.vip(s, type, in));
			break;
		case 12019:
			out.add(Storage.repair(s, in));
			break;
		case 12007:
			Stalls.open(this, s, in, out);
			break;
		case 12008:
			out.add(Stalls.close(s));
			break;
		case 12010:
			out.add(Stalls.list(this, in, 12010));
			break;
		case 12011:
			out.add(Stalls.buy(this, s, in));
			break;
		case 12012:
			out.add(Stalls.record(s));
			break;
		case 11522:
			EnchantStalls.open(this, s, in, out);
			break;
		case 11523:
			out.add(EnchantStalls.close(s));
			break;
		case 11526:
			out.add(EnchantStalls.record(s));
			break;
		case 11525:
			out.add(Stalls.list(this, in, 11525));
			break;
		case 13516:
			out.add(Market.find(this, s, in));
			break;
		case 13517:
			out.add(Market.buy(this, s, in));
			break;
		case 13518:
			out.add(Market.submit(s, in));
			break;
		case 13519:
			out.add(Market.retrieve(this, s, in));
			break;
		case 13520:
			out.add(Market.list(s));
			break;
		case 13521:
			out.add(Orders.submit(s, in));
			break;
		case 13522:
			out.add(Orders.cancel(this, s, in));
			break;
		case 13523:
			out.add(Orders.get(this, s, in));
			break;
		case 13524:
			out.add(Orders.myList(s));
			break;
		case 13525:
			out.add(Orders.list(this, s, in));
			break;
		case 13526:
			out.add(Orders.provide(this, s, in));
			break;
		case 13527:
			out.add(Orders.autoProvide(this, s, in));
			break;
		case 13528:
			out.add(Orders.typeList(in));
			break;
		case 13501:
			out.add(Teams.ask(this, s, in));
			break;
		case 13506:
			out.add(Teams.set(this, s, in));
			break;
		case 13507:
			out.add(Teams.selfLeave(this, s));
			break;
		case 10508:
			if (!Escorts.answer(s, new Payload.Reader(payload), out) && !Countries.answer(s, new Payload.Reader(payload))) {
				Teams.answer(this, s, in);
			}
			break;
		case 13509:
			Chat.send(this, s, in, out);
			break;
		case 13534:
			out.add(Chat.seeItems(this, in));
			break;
		case 13535:
			out.add(Chat.seeMissions(this, in));
			break;
		case 11015:
		case 11016:
		case 11017:
		case 11018:
			out.add(Photos.handle(s, type, in));
			break;
		case 11020:
			out.add(Photos.albums(this, in));
			break;
		case 13529:
			out.add(Friends.list(this, s, in));
			break;
		case 13530:
			out.add(Friends.add(this, s, in));
			break;
		case 13531:
			out.add(Friends.delete(s, in));
			break;
		case 13555:
			out.add(Social.wishList(this, s, in));
			break;
		case 13536:
			out.add(Partners.addMaster(this, s, in));
			break;
		case 13537:
			out.add(Partners.delMaster(this, s, in));
			break;
		case 11163:
			out.add(Partners.masterList(this, s));
			break;
		case 13557:
			out.add(Partners.cost(in));
			break;
		case 13539:
			out.add(Partners.apply(this, s, in));
			break;
		case 13540:
			out.add(Partners.dissolve(this, s));
			break;
		case 13538:
			out.add(Partners.partnerFly(this, s, in));
			break;
		case 13533:
			out.add(Partners.friendFly(this, s, in));
			break;
		case 13556:
			out.add(Social.bless(this, s, in));
			break;
		case 11007:
			out.add(Mails.list(s, in));
			break;
		case 11008:
			out.add(Mails.detail(s, in));
			break;
		case 11009:
			out.add(Mails.send(this, s, in));
			break;
		case 11010:
			out.add(Mails.askService(s, in));
			break;
		case 11011:
			out.add(Mails.take(s, in));
			break;
		case 11012:
			out.add(Mails.takeBack(s, in));
			break;
		case 11013:
			out.add(Mails.delete(s, in));
			break;
		case 11031:
			out.add(Mails.newCounts(s));
			break;
		case 11034:
			out.add(Mails.seeItem(s, in));
			break;
		case 11105:
			out.add(Mails.report(s, in));
			break;
		case 12503:
			out.add(Battles.enter(s, in));
			break;
		case 12505:
			Battles.plan(s, in);
			break;
		case 12506: {
			if (WarField.watching(s)) {
				out.add(WarField.watchRound(s, in));
				break;
			}
			Battles.Fight f = s.playing == null ? null : s.playing.fight;
			SkyBoss.update(this, s, in, out);
			if (f != null && s.playing.fight == null) {
				CountryBosses.ended(this, s.playing, f, out);
			}
			break;
		}
		case 12510:
			out.add(SkyBoss.skyInfo(s, in));
			break;
		case 12513:
			SkyBoss.skyChallenge(s, out);
			break;
		case 12514:
			out.add(SkyBoss.skyLeave(s));
			break;
		case 12516:
			out.add(SkyBoss.skyRefresh(this, s));
			break;
		case 14518:
			out.add(SkyBoss.bossEnter(this, s));
			break;
		case 14519:
			out.add(SkyBoss.bossRefresh(this, s));
			break;
		case 14520:
			SkyBoss.bossFight(this, s, in, out);
			break;
		case 14522:
			out.add(SkyBoss.bossLeave(s));
			break;
		case 14524:
			out.add(SkyBoss.bossWithdraw(s));
			break;
		case 14541:
			out.add(CountryBosses.enter(this, s));
			break;
		case 14542:
			CountryBosses.refresh(this, s, out);
			break;
		case 14543:
			CountryBosses.fight(this, s, in, out);
			break;
		case 14544:
			out.add(CountryBosses.leave(s));
			break;
		case 14546:
			out.add(CountryBosses.withdraw(s));
			break;
		case 12517:
		case 12518:
			out.add(NewArenas.enter(this, s, type));
			break;
		case 12519:
			NewArenas.challenge(this, s, in, out);
			break;
		case 12520:
			out.add(NewArenas.clearCool(s));
			break;
		case 12521:
			out.add(NewArenas.addTry(s));
			break;
		case 12522:
			out.add(NewArenas.saveLineup(s));
			break;
		case 12523:
			out.add(NewArenas.state(this, s));
			break;
		case 12524:
			out.add(NewArenas.leave(s));
			break;
		case 12525:
			out.add(NewArenas.rankTypes());
			break;
		case 12528:
			out.add(NewArenas.myRank(this, s, in));
			break;
		case 12529:
			out.add(NewArenas.rewards(s));
			break;
		case 12530:
			out.add(NewArenas.claim(s, in));
			break;
		case 14525:
			out.add(Arenas.enter(this, s, in));
			break;
		case 14526:
			out.add(Arenas.refresh(this, s));
			break;
		case 14527:
			Arenas.challenge(this, s, in, out);
			break;
		case 14528:
			out.add(Arenas.leave(s));
			break;
		case 12508:
			out.add(WarField.watches(this, s) ? WarField.watch(this, s, in) : Arenas.watch(s, in));
			break;
		case 12509:
			WarField.stop(s);
			out.add(Arenas.stopWatching(s));
			break;
		case 12507:
			Battles.pkAsk(this, s, in, out);
			break;
		case 11004:
			out.add(Battles.left(s));
			Arenas.back(this, s, out);
			SkyBoss.back(this, s, out);
			CountryBosses.back(this, s, out);
			WarField.back(this, s, out);
			break;
		case 13558:
			RedPackets.send(this, s, in, out);
			break;
		case 11021:
			out.add(Cards.generate(s, in));
			break;
		case 11022:
			out.add(Cards.view(this, s, in));
			break;
		case 15514:
			out.add(ActorTrade.myList(s));
			break;
		case 15515:
			out.add(ActorTrade.operate(s, in));
			break;
		case 15516:
			out.add(ActorTrade.buyList(this, in));
			break;
		case 15517:
			out.add(ActorTrade.buy(this, s, in));
			break;
		case 14001:
			out.add(Skills.shop(s, in));
			break;
		case 14002:
			Skills.learn(s, in, out);
			break;
		case 14003:
		case 14006:
			out.add(Skills.drop(s, type, in));
			break;
		case 14004:
		case 14005:
			out.add(Skills.auto(s, type, in));
			break;
		case 11023:
			out.add(Achieves.summary(this, s));
			break;
		case 11024:
			out.add(Achieves.list(s, in));
			break;
		case 11025:
			out.add(Achieves.claim(s, in));
			break;
		case 11042:
			out.add(Achieves.payList(s, in));
			break;
		case 11026:
			out.add(Achieves.titles(s));
			break;
		case 11027:
			Achieves.wear(this, s, in, out);
			break;
		case 13001:
			out.add(Achieves.book(s, in));
			break;
		case 13002:
			out.add(Achieves.detail(s, in));
			break;
		case 14565:
			out.add(Surveys.open(s, in));
			break;
		case 14566:
			out.add(Surveys.answer(s, in));
			break;
		case 16001:
			break;
		default:
			unhandled(type);
		}
		return out;
	}

	/** Types already reported as unanswered. */
	private final Set<Integer> reported = new HashSet<>();

	private void unhandled(int type) {
		if (reported.add(type)) {
			System.err.println("[standin server] no answer for message type " + type);
		}
	}

	// ======================== login server ========================

	/** 5000 C: s 1000, i clientVersion, s CP_ID, b 0, u handset, b flag, b platform. */
	private byte[] checkEdition(Payload.Reader in) throws IOException {
		in.s();
		int version = in.i();
		// processCheckEditionMsg: b isPass (2: u alert); else b hasUpdate(0), b nNotice,
		// nNotice x {u title, u content, u url}, u newGameIP
		if (version < CLIENT_VERSION) {
			return new Payload().b(2).u("客户端版本过低，请更新到最新版本").frame(5000);
		}
		return new Payload().b(0).b(0).b(1).u(NOTICE_TITLE).u(NOTICE_TEXT).u("").u("").frame(5000);
	}

	/** 5001 C: u user, u pass, u phone, u imgCheck, u "", u realName, u idCard, i inviterId. */
	private byte[] register(Payload.Reader in) throws IOException {
		String user = in.u().trim();
		String pass = in.u();
		// processUserRegisterMsg: b r; r != 0: u err
		if (user.isEmpty() || pass.isEmpty()) {
			return new Payload().b(-1).u("用户名和密码不能为空").frame(5001);
		}
		if (accounts.containsKey(user)) {
			return new Payload().b(-2).u("用户名已被注册").frame(5001);
		}
		for (int i = 0; i < 5; i++) {
			in.u();
		}
		// the invitation field (5015) takes the inviter's code, its character id (16018); 0 for none
		int inviter = in.i();
		if (inviter != 0 && !chars.containsKey(inviter)) {
			return new Payload().b(-3).u("邀请码错误").frame(5001);
		}
		Account a = new Account(user, pass);
		accounts.put(user, a);
		if (inviter != 0) {
			LoginLotteries.invited(chars.get(inviter), a);
		}
		return new Payload().b(0).frame(5001);
	}

	/** 5002 C: u user, u pass, u handset, u "", b 0, b 1. */
	private byte[] login(Payload.Reader in) throws IOException {
		String user = in.u().trim();
		String pass = in.u();
		// processUserLoginMsg: b r; r != 0: u err; else l ukey, i sessionID, u photoIP, i loginSetting
		if (user.isEmpty() || pass.isEmpty()) {
			return new Payload().b(-1).u("用户名和密码不能为空").frame(5002);
		}
		Account a = accounts.get(user);
		if (a == null) {
			return new Payload().b(-2).u("用户名不存在").frame(5002);
		}
		if (!a.pass.equals(pass)) {
			// the client's login cannot carry a captcha: the next entry into the game asks for one
			if (++a.wrongPasswords >= WRONG_PASSWORDS_FOR_CAPTCHA) {
				a.needCaptcha = true;
			}
			return new Payload().b(-3).u("密码错误").frame(5002);
		}
		if (a.locked) {
			return new Payload().b(-4).u("该账号已被锁定").frame(5002);
		}
		a.wrongPasswords = 0;
		Session s = newSession(a);
		return new Payload().b(0).l(s.ukey).i(s.id).u(lineHost).i(SafeLocks.loginSetting(s)).frame(5002);
	}

	/** 5003 C: u handset, u imgCheck, u "". A new tourist account. */
	private byte[] tourist(Payload.Reader in) throws IOException {
		String user;
		do {
			user = TOURIST_USER + nextTourist++;
		} while (accounts.containsKey(user));
		String pass = String.valueOf(100000 + random.nextInt(900000));
		Account a = new Account(user, pass);
		accounts.put(user, a);
		Session s = newSession(a);
		// doTourist: b act, u user, u pass, l ukey, i sessionID, u photoIP, ServerInfo.fromTouristBytes
		Payload p = new Payload().b(0).u(user).u(pass).l(s.ukey).i(s.id).u(lineHost);
		area(p, 1, "测试区", false);
		return p.frame(5003);
	}

	/**
	 * 5007 C: nothing. processAreaLineListMsg: b nArea, nArea x {area, b nLine, nLine x line}. The second
	 * area needs a verification code (16006) and has one line on the same game line.
	 */
	private byte[] areaLineList() {
		Payload p = new Payload().b(2);
		area(p, 1, "测试区", false);
		area(p, 2, "验证区", true);
		return p.frame(5007);
	}

	/** 16006 C: u code. STD: b r; r < 0: u err; else z hasMail (doSpecialCode). */
	private byte[] specialCode(Session s, Payload.Reader in) throws IOException {
		String code = in.u().trim();
		if (s != null && s.playing != null && PetGuides.CODE.equals(code)) {
			return PetGuides.gift(s.playing);
		}
		// the area's code is taken before a character plays; in the world (村长's 领取礼包) only gift codes
		if (!SPECIAL_CODE.equals(code) || s != null && s.playing != null) {
			return new Payload().b(-1).u("验证码错误").frame(16006);
		}
		return new Payload().b(0).z(false).frame(16006);
	}

	/**
	 * ServerInfo.fromAreaBytes: s id, u name, b state, i actorCount, z isNeedSpecialCode, b tag; then
	 * b nLine and ServerInfo.fromLineBytes: s lineId, u name, b state, u host, i httpPort, i socketPort.
	 */
	private void area(Payload p, int id, String name, boolean needCode) {
		int online = 0;
		for (Char c : chars.values()) {
			if (c.playedBy != null) {
				online++;
			}
		}
		p.s(id).u(name).b(0).i(online).z(needCode).b(0);
		p.b(1).s(id).u("1线").b(0).u(lineHost).i(lineHttpPort).i(lineSocketPort);
	}

	private Session newSession(Account a) {
		Session s = new Session();
		s.id = nextSession++;
		s.ukey = random.nextLong() & Long.MAX_VALUE;
		s.account = a;
		sessions.put(s.id, s);
		return s;
	}

	// ======================== game line: characters ========================

	/** 1 C: l ukey, i sessionID, b 0, i clientVersion, b platform. processFirstGameServerMsg: b r; r != 0: u err. */
	private byte[] firstGameServer(Link link, Payload.Reader in) throws IOException {
		long ukey = in.l();
		int sessionId = in.i();
		in.b();
		int version = in.i();
		Session s = sessions.get(sessionId);
		if (s == null || s.ukey != ukey) {
			return new Payload().b(-1).u("登录已失效，请重新登录").frame(1);
		}
		if (version < CLIENT_VERSION) {
			return new Payload().b(-2).u("客户端版本过低，请更新到最新版本").frame(1);
		}
		if (s.link != null && s.link != link) {
			leaveWorld(s);
		}
		link.session = s;
		s.link = link.socket ? link : null;
		return new Payload().b(0).frame(1);
	}

	/** Takes the session's character to a cell of another map: out of the old one, BLOCKS (flag | 256) into p, in. */
	void jump(Session s, Char c, int mapId, int gx, int gy, Payload p, int flag) {
		leaveWorld(s);
		c.mapId = mapId;
		c.gx = gx;
		c.gy = gy;
		blocks(p, c, flag | 256, null);
		enterWorld(s, c);
	}

	/** 10001 C: nothing. processListPlayerMsg: b n, n x LISTPLAYER. */
	private byte[] playerList(Session s) {
		dropExpired(s.account);
		Payload p = new Payload().b(s.account.chars.size());
		for (Char c : s.account.chars) {
			listPlayer(p, c);
		}
		return p.frame(10001);
	}

	/**
	 * MsgHandler.getMessagePlayer: i id, u name, b sex, b race, b job, b level, b vipLevel2, u mapName,
	 * i icon1, i icon2, i icon3, i status, [status bit 4: s minutesToDelete].
	 */
	private void listPlayer(Payload p, Char c) {
		p.i(c.id).u(c.name).b(c.sex).b(c.race).b(c.job).b(c.level).b(0).u(GameMaps.get(c.mapId).name);
		p.i(c.icon1).i(c.icon2).i(c.icon3);
		if (c.deleteAt > 0) {
			long left = (c.deleteAt - System.currentTimeMillis() + 59999) / 60000;
			p.i(4).s((int) Math.max(1, left));
		} else {
			p.i(0);
		}
	}

	private void dropExpired(Account a) {
		long now = System.currentTimeMillis();
		for (Iterator<Char> it = a.chars.iterator(); it.hasNext();) {
			Char c = it.next();
			if (c.deleteAt > 0 && c.deleteAt <= now) {
				it.remove();
				chars.remove(c.id);
			}
		}
	}

	/** 10002 C: b sex, b race, b job, i icon1, i icon2, i icon3, u name. processAddPlayerMsg: b r; r != 0: u err; else LISTPLAYER. */
	private byte[] addPlayer(Session s, Payload.Reader in) throws IOException {
		byte sex = in.b(), race = in.b(), job = in.b();
		int icon1 = in.i(), icon2 = in.i(), icon3 = in.i();
		String name = in.u().trim();
		String err = null;
		dropExpired(s.account);
		if (name.isEmpty()) {
			err = "角色名不能为空";
		} else if (nameTaken(name)) {
			err = "该角色名已被使用";
		} else if (s.account.chars.size() >= MAX_CHARS) {
			err = "角色数量已满";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(10002);
		}
		Char c = newChar(s.account, name, sex, race, job, icon1, icon2, icon3);
		c.level = Integer.getInteger("standin.level", START_LEVEL);
		c.cp = Attributes.startPoints(c.level);
		Payload p = new Payload().b(0);
		listPlayer(p, c);
		return p.frame(10002);
	}

	/** 10005 C: b sex, b style. The tourist's character. STD: b r; r < 0: u err; else i actorId. */
	private byte[] autoCreateActor(Session s, Payload.Reader in) throws IOException {
		int sex = Math.max(0, Math.min(1, in.b()));
		int style = Math.max(0, Math.min(2, in.b()));
		dropExpired(s.account);
		if (s.account.chars.size() >= MAX_CHARS) {
			return new Payload().b(-1).u("角色数量已满").frame(10005);
		}
		String user = s.account.user;
		String base = TOURIST_ACTOR + (user.startsWith(TOURIST_USER) ? user.substring(TOURIST_USER.length()) : user);
		String name = base;
		for (int n = 2; nameTaken(name); n++) {
			name = base + "_" + n;
		}
		byte job = 1;
		// the client's own look formula (ListPlayer.setStyleDataToIcon)
		int icon1 = 1000 + job * 10 + sex * 3 + style;
		Char c = newChar(s.account, name, (byte) sex, (byte) 0, job, icon1, 0, 0);
		return new Payload().b(0).i(c.id).frame(10005);
	}

	/**
	 * 10006 C: u oldUser, u oldPass, u newUser, u newPass. The tourist's account takes a real name (game
	 * line, s its session); on the login server (s null) an empty newUser changes the password only
	 * (doChangePassword). doModifyPlayerName: b r; r < 0: u err (-4: u info); doChangePassword then
	 * reads z changeStatus.
	 */
	private byte[] modifyAccount(Session s, Payload.Reader in) throws IOException {
		String oldUser = in.u(), oldPass = in.u(), user = in.u().trim(), pass = in.u();
		Account a = s != null ? s.account : accounts.get(oldUser);
		if (s == null && user.isEmpty()) {
			user = oldUser;
		}
		String err = null;
		if (a == null || !a.user.equals(oldUser) || !a.pass.equals(oldPass)) {
			err = "原账号或密码错误";
		} else if (user.isEmpty() || pass.isEmpty()) {
			err = "用户名和密码不能为空";
		} else if (!user.equals(a.user) && accounts.containsKey(user)) {
			err = "用户名已被注册";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(10006);
		}
		accounts.remove(a.user);
		a.user = user;
		a.pass = pass;
		accounts.put(user, a);
		return new Payload().b(0).z(false).frame(10006);
	}

	/** 10007 C: u newName. The tourist's character takes a real name. doModifyActorName: b r; r < 0: u err. */
	private byte[] modifyActorName(Session s, Payload.Reader in) throws IOException {
		String name = in.u().trim();
		Char c = s.playing;
		String err = null;
		if (c == null || !c.name.startsWith(TOURIST_ACTOR)) {
			err = "只有游客角色可以免费改名";
		} else if (name.isEmpty()) {
			err = "角色名不能为空";
		} else if (nameTaken(name)) {
			err = "该角色名已被使用";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(10007);
		}
		c.name = name;
		return new Payload().b(0).frame(10007);
	}

	private boolean nameTaken(String name) {
		for (Char c : chars.values()) {
			if (c.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	Char newChar(Account a, String name, byte sex, byte race, byte job, int icon1, int icon2, int icon3) {
		Char c = new Char();
		c.id = nextChar++;
		c.account = a;
		c.name = name;
		c.sex = sex;
		c.race = race;
		c.job = job;
		c.icon1 = icon1;
		c.icon2 = icon2;
		c.icon3 = icon3;
		Bags.starter(c);
		Pets.starter(c);
		Storage.wear(c);
		Vips.badge(c);
		a.chars.add(c);
		chars.put(c.id, c);
		LoginLotteries.firstChar(c);
		return c;
	}

	private Char ownChar(Session s, int id) {
		Char c = chars.get(id);
		return c != null && c.account == s.account ? c : null;
	}

	/** 10003 C: i playerId. processDelPlayerMsg: b r; r != 0: u err; else s minutesToDelete. */
	private byte[] deletePlayer(Session s, Payload.Reader in) throws IOException {
		Char c = ownChar(s, in.i());
		if (c == null) {
			return new Payload().b(-1).u("角色不存在").frame(10003);
		}
		if (c.deleteAt > 0) {
			return new Payload().b(-2).u("该角色已在删除中").frame(10003);
		}
		c.deleteAt = System.currentTimeMillis() + DELETE_MINUTES * 60000L;
		return new Payload().b(0).s(DELETE_MINUTES).frame(10003);
	}

	/** 10004 C: i playerId. processCancelDelPlayerMsg: b r; r != 0: u err. */
	private byte[] undeletePlayer(Session s, Payload.Reader in) throws IOException {
		Char c = ownChar(s, in.i());
		if (c == null || (c.deleteAt > 0 && c.deleteAt <= System.currentTimeMillis())) {
			return new Payload().b(-1).u("角色不存在").frame(10004);
		}
		if (c.deleteAt == 0) {
			return new Payload().b(-2).u("该角色未被删除").frame(10004);
		}
		c.deleteAt = 0;
		return new Payload().b(0).frame(10004);
	}

	// ======================== game line: the world ========================

	/**
	 * 2 C: i playerId, i 5308478, i loginSetting, u "", b platform, u imgCheck, u phone, u "".
	 * processPlayerEnterMsg: b r; r != 0: u err (-13: B captcha PNG, whose digits come back as imgCheck);
	 * else i loginSetting, b mt i v (skill delete), b mt i v i max (attribute reset), b mt i v (country
	 * activate), b mt s v (pet rename), b mt i v (partner add), BLOCKS.
	 */
	private byte[] enter(Session s, Payload.Reader in) throws IOException {
		int id = in.i();
		in.i();
		int loginSetting = in.i();
		in.u();
		in.b();
		String imgCheck = in.u().trim();
		enteringPhone = in.u();
		Account a = s.account;
		if (a.needCaptcha) {
			if (a.captcha == null || !a.captcha.equals(imgCheck)) {
				a.captcha = lastCaptcha = String.valueOf(1000 + random.nextInt(9000));
				return new Payload().b(-13).u("请输入验证码").bytes(Png.digits(a.captcha, 6)).frame(2);
			}
			a.needCaptcha = false;
			a.captcha = null;
		}
		Char c = ownChar(s, id);
		if (c == null) {
			return new Payload().b(-1).u("角色不存在").frame(2);
		}
		if (c.deleteAt > 0) {
			return new Payload().b(-2).u("该角色处于删除状态，请先恢复").frame(2);
		}
		if (c.playedBy != null && c.playedBy != s) {
			leaveWorld(c.playedBy);
		}
		leaveWorld(s);
		c.setting = Systems.withDeviceSetting(c.setting, loginSetting);
		Payload p = new Payload().b(0).i(loginSetting | SafeLocks.loginSetting(s) | LoginLotteries.loginSetting()
				| Systems.loginSetting());
		p.b(13).i(Skills.DROP_COST);
		p.b(13).i(1000).i(100000);
		p.b(Countries.ACTIVATE_TYPE).i(Countries.ACTIVATE_COST);
		p.b(13).s(100);
		p.b(13).i(1000);
		blocks(p, c, 2 | 16 | 32 | 64 | 256 | 4194304, null);
		enterWorld(s, c);
		return p.frame(2);
	}

	/** 10503 C: s curMapId, z checkBattle, i dataFlag, b n, n x s imgId, b 0. WorldDataMsg: b r; r == 0: BLOCKS. */
	private byte[] worldData(Session s, Payload.Reader in) throws IOException {
		in.s();
		in.z();
		int flag = in.i();
		int n = in.b() & 0xff;
		short[] imgIds = new short[n];
		for (int i = 0; i < n; i++) {
			imgIds[i] = in.s();
		}
		if (s.playing == null) {
			return new Payload().b(-1).u("角色不在游戏中").frame(10503);
		}
		Payload p = new Payload().b(0);
		blocks(p, s.playing, flag, imgIds);
		return p.frame(10503);
	}

	/** 10504 C: b gx, b gy. No answer. */
	private void move(Session s, Payload.Reader in) throws IOException {
		int gx = in.b(), gy = in.b();
		Char c = s.playing;
		if (c != null && GameMaps.get(c.mapId).canPass(gx, gy)) {
			c.gx = gx;
			c.gy = gy;
		}
	}

	/** 10505 C: nothing. processOtherMoveTo: s n, n x {i playerId, b gx, b gy, b mode}. */
	private byte[] otherMoves(Session s) {
		List<Char> others = s.playing == null ? new ArrayList<>() : othersOnMap(s.playing);
		Payload p = new Payload().s(others.size());
		for (Char o : others) {
			p.i(o.id).b(o.gx).b(o.gy).b(0);
		}
		return p.frame(10505);
	}

	/**
	 * 10506 C: s mapId (-1: the reborn map), b gx, b gy, i blockFlag. processJumpMapMsg: b r; r != 0: u err;
	 * else BLOCKS (the asked blocks and the new map).
	 */
	private byte[] jumpMap(Session s, Payload.Reader in) throws IOException {
		int mapId = in.s(), gx = in.b(), gy = in.b(), flag = in.i();
		Char c = s.playing;
		if (c == null) {
			return new Payload().b(-1).u("角色不在游戏中").frame(10506);
		}
		GameMaps.MapInfo from = GameMaps.get(c.mapId);
		GameMaps.MapInfo to;
		if (mapId == -1) {
			to = GameMaps.get(c.rebornMap);
			gx = to.startX;
			gy = to.startY;
		} else if (from.exit.targetMap == mapId) {
			to = GameMaps.get(mapId);
			if (!to.canPass(gx, gy)) {
				gx = from.exit.targetX;
				gy = from.exit.targetY;
			}
		} else {
			return new Payload().b(-1).u("这里不能前往该地图").frame(10506);
		}
		Payload p = new Payload().b(0);
		jump(s, c, to.id, gx, gy, p, flag);
		return p.frame(10506);
	}

	/** 3 C: b logoutType. processPlayerLogoutMsg: b logoutType, b r; r != 0: u err. */
	private byte[] logout(Session s, Payload.Reader in) throws IOException {
		byte kind = in.b();
		leaveWorld(s);
		return new Payload().b(kind).b(0).frame(3);
	}

	/**
	 * 10012 C: i cpId (sent once on entering the world). Advertisement.doAdvertisementGetData: b n,
	 * n x {b screen, b adtype, u desc, u url, B png}; the client keeps them for the next start's login
	 * menu (screen 0, type 0). Nothing is served at the URLs.
	 */
	private byte[] advertisements(Payload.Reader in) throws IOException {
		in.i();
		Payload p = new Payload().b(2);
		p.b(0).b(0).u("新手礼包，登录即送").u("http://" + lineHost + "/ad/1").bytes(Png.solid(200, 100, 0xc83232));
		p.b(0).b(0).u("周末双倍经验").u("http://" + lineHost + "/ad/2").bytes(Png.solid(200, 100, 0x3264c8));
		return p.frame(10012);
	}

	/**
	 * 10520 C: b n, n x s spriteId, b k, k x s fragmentIdHeld. processGetSpriteMessage: z isSimpleList(true),
	 * FragmentData.fromSimpleData: b n, n x {s spriteId, B png}. Each sprite is a solid 24x36 block whose
	 * colour follows its id.
	 */
	private byte[] sprites(Payload.Reader in) throws IOException {
		int n = in.b() & 0xff;
		Payload p = new Payload().z(true).b(n);
		for (int i = 0; i < n; i++) {
			int id = in.s();
			p.s(id).bytes(Png.solid(24, 36, Png.colourFor(id)));
		}
		return p.frame(10520);
	}

	void enterWorld(Session s, Char c) {
		s.playing = c;
		c.playedBy = s;
		byte[] entered = modelBase(new Payload(), c).frame(10501);
		for (Char o : othersOnMap(c)) {
			o.playedBy.push(entered);
		}
	}

	/** Takes the session's character out of the world; the others on its map get 10502 (i playerId). */
	void leaveWorld(Session s) {
		Char c = s.playing;
		if (c == null) {
			return;
		}
		Teams.leave(this, c);
		Lotteries.left(c);
		s.playing = null;
		c.playedBy = null;
		byte[] left = new Payload().i(c.id).frame(10502);
		for (Char o : othersOnMap(c)) {
			o.playedBy.push(left);
		}
	}

	/** Characters in the world on c's map, other than c. */
	List<Char> othersOnMap(Char c) {
		long now = System.currentTimeMillis();
		List<Char> list = new ArrayList<>();
		for (Char o : new ArrayList<>(chars.values())) {
			Session os = o.playedBy;
			if (o == c || os == null || o.mapId != c.mapId) {
				continue;
			}
			if (os.link == null && now - os.lastSeen > HTTP_GONE_MS) {
				leaveWorld(os);
				continue;
			}
			list.add(o);
		}
		return list;
	}

	// ======================== BLOCKS ========================

	/**
	 * processDataBlockFlagMsg: i mapId, b gx, b gy, i blockFlag, then one block per set bit in
	 * ascending order. Only the bits in SERVED_BLOCKS are kept, and the game notice (65536) is added
	 * while the character has not been sent the current one, the city (32768) on a capital's map.
	 */
	void blocks(Payload p, Char c, int flag, short[] imgIds) {
		flag &= SERVED_BLOCKS;
		if (gameNotice != null && c.noticeSeen != noticeNo) {
			flag |= 65536; // a notice it has not been sent yet
			c.noticeSeen = noticeNo;
		}
		GameMaps.MapInfo map = GameMaps.get(c.mapId);
		if (GameMaps.CAPITALS.containsKey(c.mapId)) {
			flag |= 32768; // the city of a capital's map
		}
		p.i(c.mapId).b(c.gx).b(c.gy).i(flag);
		if ((flag & 2) != 0) {
			playerDetail(p, c);
		}
		if ((flag & 4) != 0) {
			p.bytes(new byte[0]); // B missionStatus
		}
		if ((flag & 8) != 0) {
			p.b(0); // b n missions
		}
		if ((flag & 16) != 0) {
			Bags.writeBag(p, c);
		}
		if ((flag & 32) != 0) {
			Specials.writeSkills(p, c);
		}
		if ((flag & 64) != 0) {
			List<Char> others = othersOnMap(c);
			p.s(others.size());
			for (Char o : others) {
				modelBase(p, o);
			}
			p.s(0); // TEAMS: s n
		}
		if ((flag & 256) != 0) {
			// B mapData, u mapName, u jumpTip, b weather
			p.bytes(map.mapBlob).u(map.name).u("").b(0);
		}
		if ((flag & 1024) != 0) {
			p.bytes(map.npcBlob);
		}
		if ((flag & 2048) != 0) {
			p.b(0); // b n monster groups
		}
		if ((flag & 4096) != 0) {
			p.b(0); // b n monsters
		}
		if ((flag & 8192) != 0) {
			// b n, n x {s imgId, B png}: the asked ids this server has
			List<Integer> ids = new ArrayList<>();
			for (short id : imgIds == null ? new short[0] : imgIds) {
				if (GameMaps.IMAGES.containsKey(id & 0xffff) && ids.size() < 255) {
					ids.add(id & 0xffff);
				}
			}
			p.b(ids.size());
			for (int id : ids) {
				p.s(id).bytes(GameMaps.IMAGES.get(id));
			}
		}
		if ((flag & 32768) != 0) {
			Cities.block(this, p, map);
		}
		if ((flag & 65536) != 0) {
			p.u(gameNotice);
		}
		if ((flag & 1048576) != 0) {
			p.b(0).z(false); // Skill.doGetFormation (b n), z hasSkill
		}
		if ((flag & 4194304) != 0) {
			Guides.turnMonster(p, c);
		}
	}

	/**
	 * Bit 2: Player.fromBytes, MyPet.fromBytesMyPlayer (i 0: no pet), b n mercenaries fighting, z newMail.
	 * Player.fromBytes: i id, u name, b sex, b race, b job, s level, b level2, b vipLevel, b vipLevel2,
	 * i icon1, i icon2, i icon3, i styleIcon, s iconPet1, i status, i setting, u title, i countryId,
	 * u countryName, b countryRank, i countryHonor, i exp, i expMax, i exp2, i exp2Max, i hp, i hpMax,
	 * i mp, i mpMax, s cp, i sp, s str, s con, s agi, s ilt, s wis, i money1, i money2, i money3,
	 * i integral, i arenaPoint, i skyarenaPoint, i combatPoint, i enchantValue, i partnerId,
	 * u partnerName, b numStore, s power, s powerValue, i countryPowerValue, b n, n x {s attType, i value}.
	 */
	static void playerDetail(Payload p, Char c) {
		p.i(c.id).u(c.name).b(c.sex).b(c.race).b(c.job).s(c.level).b(0).b(c.vip).b(c.vip2);
		p.i(c.icon1).i(c.icon2).i(c.icon3).i(0).s(0).i(0).i(c.setting).u(Achieves.title(c));
		p.i(c.country == null ? 0 : c.country.id).u(c.country == null ? "" : c.country.name).b(c.countryRank).i(0);
		p.i(c.exp).i(Attributes.EXP_MAX).i(0).i(100);
		p.i(c.hp).i(Attributes.hpMax(c)).i(c.mp).i(Attributes.mpMax(c));
		p.s(c.cp).i(c.sp).s(c.attr[0]).s(c.attr[1]).s(c.attr[2]).s(c.attr[3]).s(c.attr[4]);
		p.i(c.money1).i(c.money2).i(c.money3);
		p.i(c.integral).i(c.arenaPoint).i(c.skyarenaPoint).i(Attributes.combatPoint(c)).i(0);
		p.i(c.partner == null ? -1 : c.partner.id).u(c.partner == null ? "" : c.partner.name).b(Storage.SIZE).s(c.power).s(c.powerValue).i(0).b(0);
		Pets.detail(p, c.items[Pets.PET_SLOT]);
		Pets.fighting(p, c);
		p.z(false); // new mail
	}

	/**
	 * MODELBASE: Model.fromBytes (i id, u name, b sex, b race, b job, s level, b vipLevel, b vipLevel2,
	 * i icon1, i icon2, i icon3, b gx, b gy, b mode, i status, u title, i countryId, u countryName,
	 * b countryRank, i hp, i hpMax, z isShop [b shopType, u shopName]), MyPet.fromBytesOtherPlayer (z hasPet), b n mercenaries,
	 * u remark, i enchant, s iconPet1.
	 */
	private Payload modelBase(Payload p, Char c) {
		p.i(c.id).u(c.name).b(c.sex).b(c.race).b(c.job).s(c.level).b(0).b(0);
		p.i(c.icon1).i(c.icon2).i(c.icon3).b(c.gx).b(c.gy).b(0).i(0).u("").i(0).u("").b(0);
		p.i(c.hp).i(Attributes.hpMax(c));
		Stalls.writeMark(p, c);
		p.z(false).b(0).u("").i(0).s(0);
		return p;
	}
}
