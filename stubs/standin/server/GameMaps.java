/*
 * Part of the stand-in for the game's servers (see GameServer). The two small maps it serves (and a small one
 * for each country's capital), their NPCs and their tile images, already in the forms the client reads:
 * - map data (BLOCKS bit 256, read by GameMap.loadMap, sent gzipped): b version, ub tileW, ub tileH,
 *   s columns, s rows, ub layers, layers x {b type, data}; here a tile layer (2: b nImg, nImg x s imgId,
 *   columns x rows x s cell, cell = imgIndex << 8 | frame), a block layer (1: columns x rows bytes, bit 0 =
 *   blocked) and a player layer (4: no data);
 * - NPC data (BLOCKS bit 1024, read by NPC.parseNPCData, sent gzipped): b n, n x {b id, u name, b npcType,
 *   b gx, b gy, s icon, b dir, i flag, u welcome, b nBattle, nBattle x i groupId, [npcType 8: b areaW, b areaH,
 *   s targetMap, b targetGx, b targetGy], s relaMissionID, b relaType, s hideLevel}; the monsters (type 1)
 *   that Battles places come last;
 * - map images (BLOCKS bit 8192): solid 24x24 PNGs by image id.
 * Each function NPC also has what it says when talked to (14501) and the functions it offers, by the
 * shop ids that GameWorld.doSpecialShop/doBrowseShop read; only functions whose windows the client
 * has are offered.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

final class GameMaps {
	static final int TILE = 24;

	/** Tile image ids. */
	static final int IMG_GRASS = 1, IMG_WALL = 2, IMG_ROCK = 3, IMG_EXIT = 4, IMG_SAND = 5;

	/** NPC functions (shop ids) offered. */
	static final int SET_REBORN = 10004, GIFT_CODE = 10007, STORAGE = 10008, VIP_STORAGE = 10037, REPAIR = 10001;

	/** The name an NPC's menu shows for a function. */
	static String functionName(int shopId) {
		switch (shopId) {
		case SET_REBORN:
			return "设置重生点";
		case GIFT_CODE:
			return "领取礼包";
		case Combine.SHOP:
			return "合成商店";
		case STORAGE:
			return "个人仓库";
		case VIP_STORAGE:
			return "VIP仓库";
		case REPAIR:
			return "修理装备";
		case Orders.MARKET:
			return "交易所";
		case ActorTrade.SELL:
			return "出售角色";
		case ActorTrade.BUY:
			return "购买角色";
		case Social.WISH_WALL:
			return "许愿墙";
		case Partners.APPLY:
			return "伴侣申请";
		case Partners.DISSOLVE:
			return "伴侣解除";
		case Partners.MASTERS:
			return "师徒";
		case Pets.SOLDIER_SHOP:
			return "雇佣佣兵";
		case Skills.SHOP:
			return "技能商店";
		case Surveys.SURVEY:
			return "问卷调查";
		case Surveys.VOTE:
			return "投票";
		case Surveys.QUIZ_NPC:
			return "知识问答";
		case Missions.OFFLINE:
			return "离线任务";
		case Arenas.SINGLE:
			return "单人竞技";
		case Arenas.TEAM:
			return "组队竞技";
		case Lotteries.DRAW:
			return "试试手气";
		case MiniGames.FURNACE:
			return "熔炉";
		case MiniGames.PUZZLE:
			return "拼装游戏";
		case Escorts.ROB_LIST:
			return "劫镖";
		case Escorts.HAUL_ROB_LIST:
			return "押运劫镖";
		case NewArenas.FUNCTION:
			return "王者争霸";
		case Countries.CREATE:
			return "创建国家";
		case SkyBoss.SKY:
			return "或龙阵";
		case SkyBoss.BOSS:
			return "大军团战";
		case CountryWorks.STORAGE:
			return "国家仓库";
		case CountryWorks.WELFARE:
			return "国家福利";
		case CountryWorks.VIP_ITEMS:
			return "国家VIP道具";
		case CountryWorks.MISSIONS:
			return "国家任务";
		case CountryBosses.ENTER:
			return "国家BOSS";
		case WarField.ATTACK:
			return "攻打国家";
		case WarField.DEFEND:
			return "守护国家";
		case WarField.WIN_ACTION:
			return "胜利行动";
		case Achieves.PAY_ACHIEVE:
			return "充值成就";
		case Unions.FUNCTION:
			return "国家联盟";
		case WarCamp.CAMP:
			return "军团雇佣";
		case WarCamp.DECLARE:
			return "国家宣战";
		default:
			return Shops.name(shopId);
		}
	}

	/** Map image id -> PNG. */
	static final Map<Integer, byte[]> IMAGES = new HashMap<>();

	static {
		IMAGES.put(IMG_GRASS, Png.solid(TILE, TILE, 0x3c8c3c));
		IMAGES.put(IMG_WALL, Png.solid(TILE, TILE, 0x707070));
		IMAGES.put(IMG_ROCK, Png.solid(TILE, TILE, 0x5a3c1e));
		IMAGES.put(IMG_EXIT, Png.solid(TILE, TILE, 0x2850c8));
		IMAGES.put(IMG_SAND, Png.solid(TILE, TILE, 0xd2b45a));
	}

	/** One exit: a jump area (an NPC of type 8) leading to a cell of another map. */
	static final class Exit {
		final int x, y, w, h, targetMap, targetX, targetY;

		Exit(int x, int y, int w, int h, int targetMap, int targetX, int targetY) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
			this.targetMap = targetMap;
			this.targetX = targetX;
			this.targetY = targetY;
		}
	}

	/** One map: '#' wall and 'T' rock are blocked, '>' '<' are the exit cells, '.' is floor. */
	static final class MapInfo {
		final int id;
		final String name;
		final String[] rows;
		final int floorImg;
		final int startX, startY;
		final Exit exit;
		final String exitName;
		/** {name, gx, gy, icon, welcome, talk, int[] shop ids} of the function NPCs, whose ids are 1, 2, ... */
		final Object[][] npcs;
		byte[] mapBlob;
		byte[] npcBlob;

		MapInfo(int id, String name, int floorImg, int startX, int startY, Exit exit, String exitName, Object[][] npcs,
				String... rows) {
			this.id = id;
			this.name = name;
			this.floorImg = floorImg;
			this.startX = startX;
			this.startY = startY;
			this.exit = exit;
			this.exitName = exitName;
			this.npcs = npcs;
			this.rows = rows;
			mapBlob = gzip(buildMap());
			npcBlob = gzip(buildNpcs());
		}

		/** The function NPC with this id, null when none. */
		Object[] npc(int id) {
			return id >= 1 && id <= npcs.length ? npcs[id - 1] : null;
		}

		/** Whether a function NPC of this map offers the shop id. */
		boolean offers(int shopId) {
			for (Object[] n : npcs) {
				for (int f : (int[]) n[6]) {
					if (f == shopId) {
						return true;
					}
				}
			}
			return false;
		}

		int columns() {
			return rows[0].length();
		}

		int rowCount() {
			return rows.length;
		}

		boolean canPass(int gx, int gy) {
			if (gx < 0 || gy < 0 || gy >= rows.length || gx >= columns()) {
				return false;
			}
			char c = rows[gy].charAt(gx);
			return c != '#' && c != 'T';
		}

		private byte[] buildMap() {
			int[] imgs = { floorImg, IMG_WALL, IMG_ROCK, IMG_EXIT };
			Payload p = new Payload();
			p.b(1).b(TILE).b(TILE).s(columns()).s(rowCount()).b(3);
			p.b(2).b(imgs.length);
			for (int img : imgs) {
				p.s(img);
			}
			for (String row : rows) {
				for (int x = 0; x < row.length(); x++) {
					char c = row.charAt(x);
					int index = c == '#' ? 1 : c == 'T' ? 2 : (c == '>' || c == '<') ? 3 : 0;
					p.s(index << 8);
				}
			}
			p.b(1);
			for (int y = 0; y < rowCount(); y++) {
				for (int x = 0; x < columns(); x++) {
					p.b(canPass(x, y) ? 0 : 1);
				}
			}
			p.b(4);
			return p.toBytes();
		}

		private byte[] buildNpcs() {
			Object[][] monsters = Battles.monsters(this.id);
			Payload p = new Payload();
			p.b(npcs.length + 1 + monsters.length);
			int id = 1;
			for (Object[] n : npcs) {
				p.b(id++).u((String) n[0]).b(0).b((Integer) n[1]).b((Integer) n[2]).s((Integer) n[3]).b(0).i(0)
						.u((String) n[4]).b(0).s(0).b(0).s(0);
			}
			p.b(id).u(exitName).b(8).b(exit.x).b(exit.y).s(0).b(0).i(0).u("").b(0);
			p.b(exit.w).b(exit.h).s(exit.targetMap).b(exit.targetX).b(exit.targetY);
			p.s(0).b(0).s(0);
			for (Object[] m : monsters) {
				p.b(++id).u((String) m[0]).b(1).b((Integer) m[1]).b((Integer) m[2]).s((Integer) m[3]).b(0).i(0).u("")
						.b(1).i((Integer) m[4]).s(0).b(0).s(0);
			}
			return p.toBytes();
		}
	}

	static final MapInfo VILLAGE = new MapInfo(1, "新手村", IMG_GRASS, 9, 7, new Exit(19, 6, 1, 3, 2, 1, 7), "城外",
			new Object[][] {
					{ "村长", 6, 6, 2001, "欢迎来到新手村！", "出门在外，记得在安全的地方设好重生点。", new int[] { SET_REBORN, GIFT_CODE } },
					{ "商人", 14, 8, 2002, "", "要买点什么？用不着的东西也可以卖给我。", new int[] { Shops.GENERAL } },
					{ "合成师", 8, 10, 2004, "", "宝石、装备，都能在我这里合成。", new int[] { Combine.SHOP } },
					{ "仓库管理员", 10, 4, 2004, "", "东西放我这儿，丢不了。", new int[] { STORAGE, VIP_STORAGE } },
					{ "铁匠", 4, 10, 2005, "", "装备用旧了就拿来修一修。", new int[] { REPAIR } },
					{ "兑换官", 12, 12, 2004, "", "攒下的积分可以在我这里兑换物品。",
							new int[] { Shops.INTEGRAL, Shops.ARENA, Shops.SKY_ARENA } },
					{ "交易所管理员", 2, 12, 2004, "", "想收购什么，挂个订单；手里有货，也能供应别人的订单。", new int[] { Orders.MARKET } },
					{ "角色交易员", 16, 10, 2006, "", "不想玩的角色可以在我这里挂售，也可以买别人的角色。",
							new int[] { ActorTrade.SELL, ActorTrade.BUY } },
					{ "奇货商", 16, 3, 2006, "", "宠物、附魔道具、进阶装备，都在我这里。",
							new int[] { SpecialShops.PET, SpecialShops.ENCHANT, SpecialShops.ADVANCED } },
					{ "月老", 7, 4, 2005, "", "有情人终成眷属，来许愿墙看看伴侣们的心愿吧。", new int[] { Social.WISH_WALL } },
					{ "红娘", 6, 8, 2005, "", "两人组队来找我，就能结为伴侣。", new int[] { Partners.APPLY, Partners.DISSOLVE } },
					{ "掌门", 5, 5, 2001, "", "拜师学艺，或是收个徒弟，都看这份师门名册。", new int[] { Partners.MASTERS } },
					{ "佣兵队长", 17, 12, 2003, "", "出门闯荡，带上几个得力的佣兵吧。", new int[] { Pets.SOLDIER_SHOP } },
					{ "技能导师", 4, 6, 2003, "", "技能点和铜币备好了，就来学几招吧。", new int[] { Skills.SHOP } },
					{ "信使", 12, 13, 2002, "", "跑腿送信，找我就对了。", new int[0] },
					{ "驯兽师", 7, 13, 2003, "", "宠物的洗髓石、潜能石，还有小狗，都在我这里。", new int[] { PetTraining.SHOP } },
					{ "调查员", 12, 6, 2002, "", "填份问卷、投个票，或者答几道题吧。",
							new int[] { Surveys.SURVEY, Surveys.VOTE, Surveys.QUIZ_NPC } },
					{ "挂机人", 9, 13, 2003, "", "下线了也别闲着，接个离线任务吧。", new int[] { Missions.OFFLINE } },
					{ "竞技场管理员", 10, 13, 2001, "", "来竞技场切磋切磋，赢了涨积分，也能看别人比试。",
							new int[] { Arenas.SINGLE, Arenas.TEAM } },
					{ "彩票员", 5, 12, 2002, "", "每天一个幸运号码，来试试手气吧。", new int[] { Lotteries.DRAW } },
					{ "炉匠", 3, 8, 2005, "", "熔炉炼宝，或者玩一局拼装游戏？", new int[] { MiniGames.FURNACE, MiniGames.PUZZLE } },
					{ "镖头", 13, 13, 2001, "", "镖局的镖车要人押送；别人的镖车，也有人打主意。", new int[] { Escorts.ROB_LIST } },
					{ "押运官", 11, 13, 2002, "", "货要押运到城外，镖车自己走，跟着就行。", new int[] { Escorts.HAUL_ROB_LIST } },
					{ "争霸使者", 8, 13, 2002, "", "王者争霸竞技场，挑战排名在你之前的高手，赢了就换位。", new int[] { NewArenas.FUNCTION } },
					{ "国务官", 3, 12, 2001, "", "想当国王？在我这里创建你自己的国家。", new int[] { Countries.CREATE } },
					{ "或龙阵守将", 6, 12, 2001, "", "或龙阵共三层，击败各层守护者就能登上更高一层。", new int[] { SkyBoss.SKY } },
					{ "军团长", 10, 11, 2003, "", "首领们的生命大家共同消耗，一起来打大军团战吧。", new int[] { SkyBoss.BOSS } },
					{ "国库官", 4, 13, 2004, "", "国家的仓库、福利、任务和VIP道具，都在我这里。",
							new int[] { CountryWorks.STORAGE, CountryWorks.WELFARE, CountryWorks.MISSIONS, CountryWorks.VIP_ITEMS } },
					{ "国家护卫", 7, 11, 2002, "", "国家的子民们，一起来打国家BOSS吧。", new int[] { CountryBosses.ENTER } },
					{ "充值使者", 9, 11, 2006, "", "充值达到一定数额，就能领取充值成就的奖励。", new int[] { Achieves.PAY_ACHIEVE } },
					{ "联盟使者", 11, 2, 2003, "", "国家之间结成势力同盟，共同进退。", new int[] { Unions.FUNCTION } },
					{ "军营统领", 2, 9, 2001, "", "国家的军营归我管：招兵、升级战争建筑，也替国王宣战和答复宣战。", new int[] { WarCamp.CAMP, WarCamp.DECLARE } },
					{ "国战使者", 8, 2, 2002, "", "国战已经打响，为国家而战吧！",
							new int[] { WarField.ATTACK, WarField.DEFEND, WarField.WIN_ACTION } } },
			"####################",
			"#..................#",
			"#..TT..........T...#",
			"#..TT..............#",
			"#..........###.....#",
			"#..........###.....#",
			"#..................>",
			"#..................>",
			"#..................>",
			"#....T.............#",
			"#....T......TT.....#",
			"#...........TT.....#",
			"#..................#",
			"#..................#",
			"####################");

	static final MapInfo OUTSIDE = new MapInfo(2, "城外", IMG_SAND, 1, 7, new Exit(0, 6, 1, 3, 1, 18, 7), "新手村",
			new Object[][] { { "守卫", 3, 4, 2003, "城外危险，小心行事。", "在这里设个重生点，倒下了也能就近回来。", new int[] { SET_REBORN } } },
			"####################",
			"#..................#",
			"#......TT..........#",
			"#..................#",
			"#.............T....#",
			"#..................#",
			"<..................#",
			"<..................#",
			"<..................#",
			"#.....TTT..........#",
			"#..................#",
			"#..........T.......#",
			"#..................#",
			"#..................#",
			"####################");

	/** The countries' capitals (Cities.enterCountry), by map id (CAPITAL + the country's id). */
	static final int CAPITAL = 100;
	static final Map<Integer, MapInfo> CAPITALS = new ConcurrentHashMap<>();

	/** The capital of the country with this id and name: a small square, its exit on the left back to 新手村. */
	static MapInfo capital(int countryId, String name) {
		return CAPITALS.compute(CAPITAL + countryId, (id, m) -> m != null && m.name.equals(name) ? m
				: new MapInfo(id, name, IMG_SAND, 3, 4, new Exit(0, 3, 1, 3, VILLAGE.id, 2, 7), "新手村", new Object[0][],
						"############", "#..........#", "#...T..T...#", "<..........#", "<..........#", "<..........#",
						"#...T..T...#", "#..........#", "############"));
	}

	static MapInfo get(int id) {
		return id == VILLAGE.id ? VILLAGE : id == OUTSIDE.id ? OUTSIDE : CAPITALS.get(id);
	}

	static byte[] gzip(byte[] data) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
			gz.write(data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
