/*
 * Part of the stand-in for the game's servers (see GameServer). The battlefield of a country war (the client's
 * CountryWar, stage 50/51, window 130): 国战使者 in 新手村 (8,2) offers 攻打国家 / 守护国家 (10011/10013, both send
 * 15039: the request carries no side, so the character's country's war is taken, attacked first, else defended)
 * and 胜利行动 (10016). Twelve buildings (0-5 the attacker's, 6-11 the defender's); 阿福国's side has two armies
 * of its own. A leader's army (15042, army 0) garrisons a building of its side or attacks one of the enemy's;
 * each placement fights a round: at each building the stronger army beats the weaker (it loses half the
 * beaten one's soldiers), attackers left unopposed wear the building down, a building at 0 is taken. The
 * attacker wins by taking the defender's 大营; the defender when the attacker has no army left at a building
 * or the rounds run out. 15043 tells the round (isOver at the end), 15040 refreshes. 15041 lists armies,
 * 15044/15045 the 计谋, 15052/15053 the status. 观战 (12508) of an army replays its last battle (its leader
 * against the one it beat) with stand-ins of the two leaders, a round for each 12506 (12509 stops); when the client
 * has left the battle (11004) it is back on the battlefield (15039's answer) while the war goes on. After a war the
 * winner's king punishes the loser (15060/15061).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class WarField {
	static final int ATTACK = 10011, DEFEND = 10013, WIN_ACTION = 10016;
	static final int ROUNDS = 10, WAR_S = 3600, ARMY_MAX = 5, STANDIN_SOLDIERS = 80, PUNISH_MIN = 120;
	static final String[] BUILDS = { "大营", "左箭塔", "右箭塔", "粮仓", "兵营", "城门" };
	static final int[] HP = { 1000, 400, 400, 500, 500, 600 };
	/** The 计谋 (指令1: 0, 1; 指令2: 2), each usable twice a war for one 指令书. */
	static final String[][] COMMANDS = { { "鼓舞士气", "本方出战军士兵各加50" }, { "加固城防", "本方大营耐久加200" },
			{ "火攻", "敌方出战军士兵各减50" } };
	static final String[] WARNS = { "手下败将，还敢再战？", "犯我国者，虽远必诛！" };

	static final class Army {
		final int id;
		final World.Char leader;
		final boolean attacking;
		int pos = -1, soldiers;
		/** Its last battle: the leader it beat, its soldiers and the beaten army's then. */
		World.Char beat;
		int mine, theirs;

		Army(int id, World.Char leader, boolean attacking, int soldiers) {
			this.id = id;
			this.leader = leader;
			this.attacking = attacking;
			this.soldiers = soldiers;
		}
	}

	static final class Field {
		final long end = System.currentTimeMillis() + WAR_S * 1000L;
		final int[] hp = new int[12];
		final List<Army> armies = new ArrayList<>();
		final List<String> reports = new ArrayList<>();
		final int[] used = new int[COMMANDS.length];
		int round = 1;
		long over;
		boolean punished;
	}

	private static final Map<Wars.War, Field> FIELDS = new IdentityHashMap<>();
	/** The battle each watcher watches: the two leaders' stand-ins, each one's blow, and whether it ended. */
	private static final class Watch {
		World.Char a, b;
		int[] blow;
		boolean ended;
	}

	private static final Map<World.Char, Watch> WATCHES = new IdentityHashMap<>();

	private WarField() {
	}

	private static synchronized Field field(World world, Wars.War w) {
		Field f = FIELDS.get(w);
		if (f == null) {
			f = new Field();
			FIELDS.put(w, f);
			for (int i = 0; i < 12; i++) {
				f.hp[i] = HP[i % 6];
			}
			Countries.Country resident = world.countries.get(0);
			if (w.attacker == resident || w.defender == resident) {
				boolean attacking = w.attacker == resident;
				for (int pos : new int[] { 6, 11 }) {
					Army a = new Army(f.armies.size() + 1, resident.king, attacking, STANDIN_SOLDIERS);
					a.pos = pos;
					f.armies.add(a);
				}
			}
		}
		return f;
	}

	private static byte[] err(int type, String text) {
		return new Payload().b(-1).u(text).frame(type);
	}

	private static String name(int pos) {
		return (pos < 6 ? "攻方" : "守方") + BUILDS[pos % 6];
	}

	/** The war the character's country fights (attacks first), null when none. */
	private static Wars.War war(World world, World.Char c) {
		if (c == null || c.country == null) {
			return null;
		}
		Wars.War w = Wars.of(world, c.country, true);
		return w != null ? w : Wars.of(world, c.country, false);
	}

	/** As war, or else the last war the country fought (its lists and reports still shown as it ends). */
	private static Wars.War last(World world, World.Char c) {
		Wars.War w = war(world, c);
		for (int i = world.wars.size() - 1; w == null && c != null && c.country != null && i >= 0; i--) {
			Wars.War x = world.wars.get(i);
			w = (x.attacker == c.country || x.defender == c.country) && FIELDS.containsKey(x) ? x : null;
		}
		return w;
	}

	/** 12508 in a war (not in the arena): the character's country is at war. */
	static boolean watches(World world, World.Session s) {
		return s.playing != null && s.playing.arena == null && war(world, s.playing) != null;
	}

	/**
	 * 12508 C: i targetID (the army's leader). processEnterRemoteBattle: b r (< 0: u err), RBATTLE. The army's last
	 * battle replayed: its leader (POS_ME) strikes first, a third of the other's life; the beaten one strikes back
	 * as much scaled by its soldiers to the winner's. The stand-ins' ids are the leaders' negated (no watcher in it).
	 */
	static byte[] watch(World world, World.Session s, Payload.Reader in) throws IOException {
		int target = in.i();
		World.Char c = s.playing;
		Army a = null;
		for (Army x : field(world, war(world, c)).armies) {
			a = x.leader.id == target && x.pos >= 0 && (a == null || a.beat == null) ? x : a;
		}
		String e = c.fight != null ? "你正在战斗中" : a == null ? "这支军队不在战场上" : a.beat == null ? "这支军队还没有交战" : null;
		if (e != null) {
			return err(12508, e);
		}
		Watch w = new Watch();
		w.a = standIn(a.leader);
		w.b = standIn(a.beat);
		w.blow = new int[] { (Attributes.hpMax(w.b) + 2) / 3, Attributes.hpMax(w.a) * a.theirs / a.mine / 3 };
		WATCHES.put(c, w);
		return Battles.rbattle(new Payload().b(0), w.a, w.b).frame(12508);
	}

	private static World.Char standIn(World.Char l) {
		World.Char c = new World.Char();
		c.id = -l.id;
		c.name = l.name;
		c.sex = l.sex;
		c.job = l.job;
		c.level = l.level;
		c.icon1 = l.icon1;
		c.icon2 = l.icon2;
		c.icon3 = l.icon3;
		c.attr = l.attr;
		c.hp = Attributes.hpMax(c);
		c.mp = Attributes.mpMax(c);
		return c;
	}

	/** Whether the character watches a war's battle that has not ended (and fights none of its own). */
	static boolean watching(World.Session s) {
		Watch w = s.playing == null ? null : WATCHES.get(s.playing);
		return w != null && !w.ended && s.playing.fight == null;
	}

	/** 12506 C: b round, of a watched battle: the next round (Arenas.watched); the beaten one falls in the third. */
	static byte[] watchRound(World.Session s, Payload.Reader in) throws IOException {
		Watch w = WATCHES.get(s.playing);
		World.Char a = w.a, b = w.b;
		int[] blow = w.blow;
		List<byte[]> controls = new ArrayList<>();
		b.hp = Math.max(0, b.hp - blow[0]);
		Battles.control(controls, Battles.ATTACK, Battles.POS_ME, 0, Battles.POS_MONSTER, -blow[0], b.hp == 0 ? 4 : 0);
		if (b.hp > 0) {
			a.hp = Math.max(1, a.hp - blow[1]);
			Battles.control(controls, Battles.ATTACK, Battles.POS_MONSTER, 0, Battles.POS_ME, -blow[1], 0);
		}
		w.ended = b.hp == 0;
		return Arenas.watched(s.playing, a, b, controls, b.hp == 0 ? Battles.WIN : Battles.NONE, in.b());
	}

	/** 12509 (watching stopped): the watched battle ends. */
	static void stop(World.Session s) {
		Watch w = s.playing == null ? null : WATCHES.get(s.playing);
		if (w != null) {
			w.ended = true;
		}
	}

	/** 11004 after watching a war's battle: back on the battlefield (15039's answer) while the war goes on. */
	static void back(World world, World.Session s, List<byte[]> out) {
		if (s.playing != null && WATCHES.remove(s.playing) != null && war(world, s.playing) != null) {
			out.add(enterFrame(world, s.playing));
		}
	}

	/** i leftTime, s round, i attackPower, i defendPower; b n, n×{b pos, u name, b level, i hp, i hpMax, s armies, s max, u desc}. */
	private static Payload state(Payload p, Field f) {
		int[] power = new int[2];
		for (Army a : f.armies) {
			power[a.attacking ? 0 : 1] += a.pos >= 0 ? a.soldiers : 0;
		}
		p.i((int) Math.max(0, (f.end - System.currentTimeMillis()) / 1000)).s(f.round).i(power[0]).i(power[1]);
		int n = 0;
		for (int hp : f.hp) {
			n += hp > 0 ? 1 : 0;
		}
		p.b(n);
		for (int i = 0; i < 12; i++) {
			if (f.hp[i] > 0) {
				p.b(i).u(BUILDS[i % 6]).b(1).i(f.hp[i]).i(HP[i % 6]).s(at(f, i).size()).s(ARMY_MAX).u(i < 6 ? "攻方建筑" : "守方建筑");
			}
		}
		return p;
	}

	private static List<Army> at(Field f, int pos) {
		List<Army> l = new ArrayList<>();
		for (Army a : f.armies) {
			if (a.pos == pos) {
				l.add(a);
			}
		}
		return l;
	}

	/** i id, i leaderId, u leader, i status, b pos, u build, i soldiers, b 1, {i id, u name, b sex, b job, b level, i icon1-3}. */
	private static void army(Payload p, Army a) {
		World.Char c = a.leader;
		p.i(a.id).i(c.id).u(c.name).i(0).b(a.pos).u(a.pos >= 0 ? name(a.pos) : "预备").i(a.soldiers);
		p.b(1).i(c.id).u(c.name).b(c.sex).b(c.job).b(c.level).i(c.icon1).i(c.icon2).i(c.icon3);
	}

	/** 15039 C: z isNotView. processCountryWarEnter: b r (< 0: u err), z isAttack, i/u attacker, i/u defender, state. */
	static byte[] enter(World world, World.Session s, Payload.Reader in) throws IOException {
		in.z();
		return enterFrame(world, s.playing);
	}

	private static byte[] enterFrame(World world, World.Char c) {
		Wars.War w = war(world, c);
		if (w == null) {
			return err(15039, c == null || c.country == null ? "你还没有加入国家, 不能参加国战!" : "你的国家现在没有国战");
		}
		Payload p = new Payload().b(0).z(w.attacker == c.country);
		p.i(w.attacker.id).u(w.attacker.name).i(w.defender.id).u(w.defender.name);
		return state(p, field(world, w)).frame(15039);
	}

	/** 15040 C: nothing. CountryWar.doRefresh: state (no result byte); nothing when the war is over. */
	static void refresh(World world, World.Session s, List<byte[]> out) {
		Wars.War w = last(world, s.playing);
		if (w != null) {
			out.add(state(new Payload(), field(world, w)).frame(15040));
		}
	}

	/** 15041 C: b pos (0-11, -1 reserve, -2 at any building), b page, s size. doArmyList: b r, s total, b n, armies. */
	static byte[] armies(World world, World.Session s, Payload.Reader in) throws IOException {
		int pos = in.b(), page = in.b(), size = in.s();
		World.Char c = s.playing;
		Wars.War w = last(world, c);
		if (w == null) {
			return err(15041, "你的国家现在没有国战");
		}
		boolean attacking = w.attacker == c.country;
		List<Army> l = new ArrayList<>();
		for (Army a : field(world, w).armies) {
			if (a.attacking == attacking && (pos == -2 ? a.pos >= 0 : a.pos == pos)) {
				l.add(a);
			}
		}
		int from = Math.min(l.size(), Math.max(0, page) * size), to = Math.min(l.size(), from + size);
		Payload p = new Payload().b(0).s(l.size()).b(to - from);
		for (Army a : l.subList(from, to)) {
			army(p, a);
		}
		return p.frame(15041);
	}

	/**
	 * 15042 C: b pos (0-11, -1 reserve, -2 dissolve, -3 quit), i armyId (0: the character's own). processMessage:
	 * b r (< 0: u err). A placement at a building fights a round: 15040 (while the war goes on) and 15043 come first.
	 */
	static void operate(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int pos = in.b(), id = in.i();
		World.Char c = s.playing;
		Wars.War w = war(world, c);
		if (w == null) {
			out.add(err(15042, "你的国家现在没有国战"));
			return;
		}
		Field f = field(world, w);
		boolean attacking = w.attacker == c.country;
		Army a = null;
		for (Army x : f.armies) {
			if (id == 0 ? x.leader == c : x.id == id && x.attacking == attacking) {
				a = x;
			}
		}
		if (pos == -3) {
			out.add(new Payload().b(0).frame(15042));
			return;
		}
		if (id == 0 && a == null) {
			a = new Army(c.id, c, attacking, 150 + 10 * c.level + c.country.army);
			f.armies.add(a);
		}
		String e = a == null ? "军队不存在" : a.leader != c && (c.countryRank < 1 || c.countryRank > 4) ? "只有国家官员才能调动军队"
				: pos >= 0 && f.hp[pos] <= 0 ? name(pos) + "已被攻破" : pos >= 0 && at(f, pos).size() >= ARMY_MAX ? "该建筑军队已满" : null;
		if (e != null) {
			out.add(err(15042, e));
			return;
		}
		if (pos == -2) {
			f.armies.remove(a);
		} else {
			a.pos = pos;
		}
		if (pos >= 0) {
			String info = round(w, f);
			if (w.winner == null) {
				out.add(state(new Payload(), f).frame(15040));
			}
			out.add(new Payload().s(f.round).z(w.winner != null).u(info).frame(15043));
		}
		out.add(new Payload().b(0).frame(15042)); // last: the client's wait takes the tag of the last message handled
	}

	/** A round at each building (see above); its report, and the war's end when it comes. */
	private static String round(Wars.War w, Field f) {
		StringBuilder sb = new StringBuilder("第" + f.round + "回合:");
		for (int pos = 0; pos < 12 && w.winner == null; pos++) {
			boolean enemy = pos < 6; // the defenders' armies attack the attacker's buildings
			List<Army> att = new ArrayList<>(), def = new ArrayList<>();
			for (Army a : at(f, pos)) {
				(a.attacking == enemy ? def : att).add(a);
			}
			while (!att.isEmpty() && !def.isEmpty()) {
				Army x = att.get(0), y = def.get(0);
				Army won = x.soldiers > y.soldiers ? x : y, lost = won == x ? y : x;
				won.beat = lost.leader;
				won.mine = won.soldiers;
				won.theirs = lost.soldiers;
				won.soldiers = Math.max(1, won.soldiers - lost.soldiers / 2);
				f.armies.remove(lost);
				(lost == x ? att : def).remove(lost);
				WarTops.count(won.leader, false);
				WarTops.count(lost.leader, true);
				sb.append(' ').append(won.leader.name).append("的军队在").append(name(pos)).append("击败了").append(lost.leader.name).append("的军队;");
			}
			for (Army a : att) {
				f.hp[pos] = Math.max(0, f.hp[pos] - a.soldiers);
			}
			if (!att.isEmpty()) {
				sb.append(' ').append(name(pos)).append(f.hp[pos] > 0 ? "耐久剩" + f.hp[pos] + ";" : "被攻破;");
				if (f.hp[pos] == 0 && pos % 6 == 0) {
					w.winner = pos == 6 ? w.attacker : w.defender;
				}
			}
		}
		boolean attackerLeft = false;
		for (Army a : f.armies) {
			attackerLeft |= a.attacking && a.pos >= 0;
		}
		if (w.winner == null && (!attackerLeft || f.round >= ROUNDS)) {
			w.winner = w.defender;
		}
		if (w.winner != null) {
			f.over = System.currentTimeMillis();
			sb.append(" 国战结束, ").append(w.winner.name).append("获胜!");
		} else {
			f.round++;
		}
		f.reports.add(0, sb.toString());
		return sb.toString();
	}

	/** 15044 C: nothing. doCommandList: b r, b n1, n1×{s id, u name, u info, b count, i cool}, b n2, n2×command. */
	static byte[] commands(World world, World.Session s) {
		Wars.War w = last(world, s.playing);
		if (w == null) {
			return err(15044, "你的国家现在没有国战");
		}
		Field f = field(world, w);
		Payload p = new Payload().b(0);
		for (int[] list : new int[][] { { 0, 1 }, { 2 } }) {
			p.b(list.length);
			for (int i : list) {
				p.s(i + 1).u(COMMANDS[i][0]).u(COMMANDS[i][1]).b(2 - f.used[i]).i(0);
			}
		}
		return p.frame(15044);
	}

	/** 15045 C: s id. doUseCommand: b r, u info. An official's; takes one of the country's 指令书. */
	static byte[] command(World world, World.Session s, Payload.Reader in) throws IOException {
		int id = in.s() - 1;
		World.Char c = s.playing;
		Wars.War w = war(world, c);
		Field f = w == null ? null : field(world, w);
		String e = w == null ? "你的国家现在没有国战" : id < 0 || id >= COMMANDS.length ? "没有这个计谋"
				: c.countryRank < 1 || c.countryRank > 4 ? "只有国家官员才能使用计谋!" : f.used[id] >= 2 ? "计谋次数已用完"
						: c.country.books < 1 ? "国家指令书不足" : null;
		if (e != null) {
			return err(15045, e);
		}
		boolean attacking = w.attacker == c.country;
		for (Army a : f.armies) {
			if (id != 1 && a.pos >= 0 && (a.attacking == attacking) == (id == 0)) {
				a.soldiers = Math.max(1, a.soldiers + (id == 0 ? 50 : -50));
			}
		}
		int camp = attacking ? 0 : 6;
		if (id == 1 && f.hp[camp] > 0) {
			f.hp[camp] = Math.min(HP[0], f.hp[camp] + 200);
		}
		f.used[id]++;
		c.country.books--;
		String info = c.name + "使用了计谋" + COMMANDS[id][0] + ": " + COMMANDS[id][1];
		f.reports.add(0, info);
		return new Payload().b(0).u(info).frame(15045);
	}

	/** 15052 C: nothing. processMessage: b r, then b n, n×army: the armies at buildings, both sides. */
	static byte[] fighting(World world, World.Session s) {
		Wars.War w = last(world, s.playing);
		if (w == null) {
			return err(15052, "你的国家现在没有国战");
		}
		List<Army> l = new ArrayList<>();
		for (Army a : field(world, w).armies) {
			if (a.pos >= 0) {
				l.add(a);
			}
		}
		Payload p = new Payload().b(0).b(l.size());
		for (Army a : l) {
			army(p, a);
		}
		return p.frame(15052);
	}

	/** 15053 C: b 0. processMessage: b r, then b n, n×u report, the latest first. */
	static byte[] reports(World world, World.Session s, Payload.Reader in) throws IOException {
		in.b();
		Wars.War w = last(world, s.playing);
		if (w == null) {
			return err(15053, "你的国家现在没有国战");
		}
		List<String> l = field(world, w).reports;
		Payload p = new Payload().b(0).b(Math.min(l.size(), 20));
		for (String r : l.subList(0, Math.min(l.size(), 20))) {
			p.u(r);
		}
		return p.frame(15053);
	}

	/** The war the king's country won and has not yet punished, within PUNISH_MIN; null when none. */
	private static Wars.War won(World world, World.Char c) {
		for (Wars.War w : world.wars) {
			Field f = FIELDS.get(w);
			if (c.country != null && w.winner == c.country && f != null && !f.punished
					&& System.currentTimeMillis() - f.over < PUNISH_MIN * 60000L) {
				return w;
			}
		}
		return null;
	}

	private static Countries.Country loser(Wars.War w) {
		return w.winner == w.attacker ? w.defender : w.attacker;
	}

	/**
	 * 15060 C: nothing. processMessage: b r, i id, u name, i minutes left, b n, n×{b building, b level} (the loser's
	 * built ones), b m, m×{b type, u text}. The king of a country that won a war, within PUNISH_MIN of its end.
	 */
	static byte[] winInfo(World world, World.Session s) {
		World.Char c = s.playing;
		Wars.War w = c == null ? null : won(world, c);
		if (w == null || c.country.king != c) {
			return err(15060, w == null ? "你的国家没有可以执行惩罚的战败国" : "只有国王才能执行惩罚");
		}
		Countries.Country k = loser(w);
		int left = (int) (PUNISH_MIN - (System.currentTimeMillis() - FIELDS.get(w).over) / 60000);
		List<Integer> built = new ArrayList<>();
		for (int b = 1; b <= Countries.BUILDINGS; b++) {
			if (k.levels[b] > 0) {
				built.add(b);
			}
		}
		for (int b = 1; built.isEmpty() && b <= Countries.BUILDINGS; b++) {
			built.add(b); // none built: all, the form needs one to choose
		}
		Payload p = new Payload().b(0).i(k.id).u(k.name).i(left).b(built.size());
		for (int b : built) {
			p.b(b).b(k.levels[b]);
		}
		p.b(WARNS.length);
		for (int i = 0; i < WARNS.length; i++) {
			p.b(i + 1).u(WARNS[i]);
		}
		return p.frame(15060);
	}

	/**
	 * 15061 C: i countryId, b building, b warnType. processMessage: b r (< 0: u err). The loser's building one
	 * level lower, its 军力 halved, 15% of its treasury to the winner, the warning as its notice.
	 */
	static byte[] winDo(World world, World.Session s, Payload.Reader in) throws IOException {
		int id = in.i(), b = in.b(), warn = in.b();
		World.Char c = s.playing;
		Wars.War w = c == null ? null : won(world, c);
		String e = w == null ? "你的国家没有可以执行惩罚的战败国" : c.country.king != c ? "只有国王才能执行惩罚"
				: loser(w).id != id ? "该国家不是你的战败国" : null;
		if (e != null) {
			return err(15061, e);
		}
		Countries.Country k = loser(w), win = c.country;
		if (b >= 1 && b <= Countries.BUILDINGS && k.levels[b] > 0) {
			k.levels[b]--;
		}
		k.army /= 2;
		int m1 = k.money1 * 15 / 100, m3 = k.money3 * 15 / 100, wo = k.wood * 15 / 100, st = k.stone * 15 / 100, ir = k.iron * 15 / 100;
		k.money1 -= m1;
		k.money3 -= m3;
		k.wood -= wo;
		k.stone -= st;
		k.iron -= ir;
		win.money1 += m1;
		win.money3 += m3;
		win.wood += wo;
		win.stone += st;
		win.iron += ir;
		if (warn >= 1 && warn <= WARNS.length) {
			k.affiche = win.name + ": " + WARNS[warn - 1];
		}
		FIELDS.get(w).punished = true;
		return new Payload().b(0).frame(15061);
	}
}
