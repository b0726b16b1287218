/*
 * Stand-in for the game's servers, which are not in this repository: the login server and one game
 * line, on loopback only, keeping a small world in memory (see World) and answering each request from
 * what it carries. It speaks the client's framing itself, with JDK classes only:
 * - socket: frames one after another, each u16 size (counting its 4-byte header), s16 type, payload;
 *   the server may push frames at any time;
 * - HTTP: GET /A?S=sessionID&T=timeStamp&Q=serial&...&D=<frames, two lower-case hex digits a byte>;
 *   the reply body is i32 timeStamp, s16 count, frames, with Content-Type audio/midi. Pushes for a
 *   session without a socket wait for its next request. A request sent through the carrier proxy
 *   (X-Online-Host: host:port) is answered as the server on that port.
 * Ports: login socket 30000 and HTTP 8079 (as the client names them), the game line socket 30001 and
 * HTTP 8081 (as the area/line list names them, host 127.0.0.1). The photo server (HTTP 28080) is
 * standin.photo.PhotoServer, started with this one.
 * Rules a test needs:
 * - areas: 1 "测试区" and 2 "验证区", one line each on the same game line; area 2 needs a verification
 *   code (16006), which is "8888" (World.SPECIAL_CODE);
 * - a registered account's new character starts at level 10 (World.START_LEVEL), a tourist's at level 1;
 * - a new character has 5 of each attribute and 5 free points a level above 1 (Attributes);
 * - tourists get account "gd<n>" and character "游客<n>", and can rename both (10007, 10006);
 * - captcha: after 2 wrong passwords in a row for one account (5002, which cannot carry a captcha), the
 *   account's next entry into the game (2) answers -13 with a PNG of 4 digits until its strImgCheck
 *   field brings them back; each wrong answer gets new digits. lastCaptcha() gives the digits sent last;
 * - 10012 answers two login ads (screen 0, type 0, solid PNGs, URLs on 127.0.0.1 that nothing serves);
 * - the game notice: none, or the text of -Dstandin.notice, or what postNotice posts; the system menu's
 *   windows (settings, pay channels, activities, help, ranking) are answered as Systems says.
 */
package standin.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameServer {
	public static final String HOST = "127.0.0.1";
	public static final int LOGIN_SOCKET_PORT = 30000;
	public static final int LOGIN_HTTP_PORT = 8079;
	public static final int LINE_SOCKET_PORT = 30001;
	public static final int LINE_HTTP_PORT = 8081;

	private GameServer() {
	}

	/** Accounts, characters and positions: kept when the server stops and starts again. */
	private static World world;

	/** What listens and what is connected now: closed by stop(). */
	private static final List<java.io.Closeable> open = new ArrayList<java.io.Closeable>();

	/** Runs the servers until the process is killed. */
	public static void main(String[] args) throws IOException {
		start(false, true);
		System.out.println("game server stand-in: login " + HOST + ":" + LOGIN_SOCKET_PORT + " (HTTP " + LOGIN_HTTP_PORT
				+ "), game line " + HOST + ":" + LINE_SOCKET_PORT + " (HTTP " + LINE_HTTP_PORT + ")");
	}

	/**
	 * Starts the servers on daemon threads of this JVM unless something already listens on the login
	 * socket port; returns once they listen.
	 */
	public static synchronized void startIfNotRunning() {
		if (isListening()) {
			return;
		}
		try {
			start(true, true);
		} catch (IOException e) {
			throw new IllegalStateException("game server stand-in could not start", e);
		}
	}

	/** Starts only the HTTP side (a network where sockets do not get through); nothing if running. */
	public static synchronized void startHttpOnly() throws IOException {
		if (!isListening(LOGIN_HTTP_PORT)) {
			start(true, false);
		}
	}

	/** Digits of the last captcha image sent (entering the game, message 2), null before any. */
	public static synchronized String lastCaptcha() {
		if (world == null) {
			return null;
		}
		synchronized (world) {
			return world.lastCaptcha;
		}
	}

	/** The device last reported: { model and id at the first install (5017), phone on entering (2) }. */
	public static synchronized String[] reportedDevice() {
		synchronized (world) {
			return new String[] { world.installedDevice, world.enteringPhone };
		}
	}

	/**
	 * Posts the game notice (none for null or ""): a character in the world gets it with the next world
	 * data it is sent (entering, a refresh, a map change), once. The start posts -Dstandin.notice.
	 */
	public static synchronized void postNotice(String text) {
		synchronized (world) {
			world.gameNotice = text == null || text.isEmpty() ? null : text;
			world.noticeNo++;
		}
	}

	/** Sets a character's 铜币 (a character short of money, which nothing in this world spends). */
	public static synchronized void setMoney3(int charId, int money) {
		synchronized (world) {
			world.chars.get(charId).money3 = money;
		}
	}

	/**
	 * The resident 阿福 buys one of the first item listed at the stall of the character of this name: its
	 * seller is told (12013) and the sale recorded. False when there is no such stall or 阿福 cannot pay.
	 */
	public static synchronized boolean residentBuys(String seller) {
		synchronized (world) {
			return Stalls.residentBuys(world, seller);
		}
	}

	/**
	 * The resident 阿福 supplies n of the item of the first open order of the character of this name from
	 * its bag (as 13526 does). False when there is no such order or 阿福 does not hold enough.
	 */
	public static synchronized boolean residentSupplies(String owner, int n) {
		synchronized (world) {
			return Orders.residentSupplies(world, owner, n);
		}
	}

	/**
	 * The resident 阿福 buys the character of this name that is for sale (its seller is paid and told by
	 * 16019, the character moves to 阿福's account). False when it is not for sale or 阿福 cannot buy it.
	 */
	public static synchronized boolean residentBuysCharacter(String name) {
		synchronized (world) {
			return ActorTrade.residentBuys(world, name);
		}
	}

	/** The resident 阿福 takes back all its goods from the trading market (as 13519 does). False when it has none. */
	public static synchronized boolean residentRetrievesGoods() {
		synchronized (world) {
			return Market.residentRetrieves(world);
		}
	}

	/**
	 * The resident 阿福, leading a team, repairs its members' worn equipment, each paying its own repair and
	 * told by 12023. False when 阿福 leads no team.
	 */
	public static synchronized boolean residentRepairsTeam() {
		synchronized (world) {
			return Teams.residentRepairsTeam(world);
		}
	}

	/**
	 * The resident 阿福 says this line on the chat channel 1 (世界) or 2 (区域, his map); those who blocked the
	 * channel do not get it. False for another channel or an empty line.
	 */
	public static synchronized boolean residentSays(int channel, String text) {
		synchronized (world) {
			return Chat.residentSays(world, channel, text);
		}
	}

	/**
	 * The resident 阿福 (阿福国's king) invites the character of this name into his country (as 15010 does): a player gets
	 * the invitation (10508). False when it is refused (the character in a country, or offline).
	 */
	public static synchronized boolean residentInvites(String name) {
		synchronized (world) {
			return Countries.residentInvites(world, name);
		}
	}

	/** The server goes away: it stops listening and drops every connection; its data stays. */
	public static synchronized void stop() {
		synchronized (open) {
			for (java.io.Closeable c : open) {
				try {
					c.close();
				} catch (IOException e) {
				}
			}
			open.clear();
		}
	}

	private static boolean isListening() {
		return isListening(LOGIN_SOCKET_PORT);
	}

	private static boolean isListening(int port) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(HOST, port), 1000);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void start(boolean daemon, boolean sockets) throws IOException {
		if (world == null) {
			world = new World(HOST, LINE_HTTP_PORT, LINE_SOCKET_PORT);
			postNotice(System.getProperty("standin.notice"));
		}
		int[] ports = { LOGIN_SOCKET_PORT, LOGIN_HTTP_PORT, LINE_SOCKET_PORT, LINE_HTTP_PORT };
		ServerSocket[] servers = new ServerSocket[ports.length];
		try {
			for (int i = 0; i < ports.length; i++) {
				servers[i] = new ServerSocket();
				servers[i].setReuseAddress(true);
				servers[i].bind(new InetSocketAddress(InetAddress.getByName(HOST), ports[i]));
			}
		} catch (IOException e) {
			for (ServerSocket s : servers) {
				if (s != null) {
					s.close();
				}
			}
			throw e;
		}
		synchronized (open) {
			for (ServerSocket server : servers) {
				open.add(server);
			}
		}
		if (sockets) {
			accept(servers[0], world, false, false, daemon);
			accept(servers[2], world, true, false, daemon);
		} else {
			servers[0].close();
			servers[2].close();
		}
		accept(servers[1], world, false, true, daemon);
		accept(servers[3], world, true, true, daemon);
		standin.photo.PhotoServer.startIfNotRunning();
	}

	private static void accept(ServerSocket server, World world, boolean gameLine, boolean http, boolean daemon) {
		Thread t = new Thread(() -> {
			while (true) {
				Socket sock;
				try {
					sock = server.accept();
				} catch (IOException e) {
					return;
				}
				synchronized (open) {
					open.add(sock);
				}
				Thread c = new Thread(() -> {
					if (http) {
						serveHttp(sock, world, gameLine);
					} else {
						serveSocket(sock, world, gameLine);
					}
				}, "standin-conn-" + server.getLocalPort());
				c.setDaemon(true);
				c.start();
			}
		}, "standin-accept-" + server.getLocalPort());
		t.setDaemon(daemon);
		t.start();
	}

	// ======================== socket ========================

	private static void serveSocket(Socket sock, World world, boolean gameLine) {
		World.Link link = null;
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
			OutputStream out = sock.getOutputStream();
			link = new World.Link(gameLine, true) {
				boolean send(byte[] frame) {
					synchronized (out) {
						try {
							out.write(frame);
							out.flush();
							return true;
						} catch (IOException e) {
							return false;
						}
					}
				}
			};
			while (true) {
				int size = in.readUnsignedShort();
				int type = in.readShort();
				if (size < 4) {
					break;
				}
				byte[] payload = new byte[size - 4];
				in.readFully(payload);
				// replies are written under the world's lock, so no push can come between
				synchronized (world) {
					for (byte[] f : answer(world, link, type, payload)) {
						link.send(f);
					}
				}
			}
		} catch (IOException e) {
			// closed
		} finally {
			if (link != null) {
				world.closed(link);
			}
			try {
				sock.close();
			} catch (IOException e) {
			}
		}
	}

	private static List<byte[]> answer(World world, World.Link link, int type, byte[] payload) {
		try {
			return world.handle(link, type, payload);
		} catch (Exception e) {
			System.err.println("[standin server] message " + type + " not answered: " + e);
			return new ArrayList<>();
		}
	}

	// ======================== HTTP ========================

	private static void serveHttp(Socket sock, World world, boolean gameLine) {
		try (Socket s = sock) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String head = readHead(in);
			if (head == null) {
				return;
			}
			String[] lines = head.split("\r\n");
			String[] request = lines[0].split(" ");
			int length = 0;
			for (int i = 1; i < lines.length; i++) {
				int colon = lines[i].indexOf(':');
				if (colon <= 0) {
					continue;
				}
				String name = lines[i].substring(0, colon).trim();
				String value = lines[i].substring(colon + 1).trim();
				if (name.equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(value);
				} else if (name.equalsIgnoreCase("X-Online-Host")) {
					// through the carrier proxy (the client's proxy setting names this server): the
					// header names the server meant
					int port = parseInt(value.substring(value.lastIndexOf(':') + 1));
					if (port == LINE_HTTP_PORT || port == LOGIN_HTTP_PORT) {
						gameLine = port == LINE_HTTP_PORT;
					}
				}
			}
			in.readNBytes(length); // a POST body is not used by any type served here
			String target = request.length > 1 ? request[1] : "";
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			if (!path.equals("/A")) {
				reply(s.getOutputStream(), "404 Not Found", new byte[0]);
				return;
			}
			Map<String, String> params = new HashMap<>();
			for (String pair : (q < 0 ? "" : target.substring(q + 1)).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
			byte[] data = hexDecode(params.getOrDefault("D", ""));
			if (data == null) {
				reply(s.getOutputStream(), "400 Bad Request", new byte[0]);
				return;
			}
			World.Link link = new World.Link(gameLine, false) {
				boolean send(byte[] frame) {
					return false;
				}
			};
			int sessionId = parseInt(params.get("S"));
			List<byte[]> frames = new ArrayList<>();
			int stamp;
			synchronized (world) {
				link.session = world.sessionFor(sessionId, params.get("P"));
				if (link.session != null) {
					frames.addAll(world.takePending(link.session));
				}
				int p = 0;
				while (p + 4 <= data.length) {
					int size = ((data[p] & 0xff) << 8) | (data[p + 1] & 0xff);
					int type = (short) (((data[p + 2] & 0xff) << 8) | (data[p + 3] & 0xff));
					if (size < 4 || p + size > data.length) {
						break;
					}
					byte[] payload = new byte[size - 4];
					System.arraycopy(data, p + 4, payload, 0, payload.length);
					frames.addAll(answer(world, link, type, payload));
					p += size;
				}
				stamp = world.nextStamp();
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(body);
			d.writeInt(stamp);
			d.writeShort(frames.size());
			for (byte[] f : frames) {
				d.write(f);
			}
			reply(s.getOutputStream(), "200 OK", body.toByteArray());
		} catch (IOException | RuntimeException e) {
			// a broken request gets no answer
		}
	}

	/** Request line and headers up to the blank line, or null when the stream ends first. */
	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int state = 0;
		while (state < 4) {
			int c = in.read();
			if (c < 0 || head.size() > 65536) {
				return null;
			}
			head.write(c);
			state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1
					: (c == '\r' ? 1 : 0);
		}
		return head.toString(StandardCharsets.ISO_8859_1);
	}

	private static void reply(OutputStream out, String status, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + status + "\r\nContent-Type: audio/midi\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	/** Two hex digits a byte (com.hz.common.Tool.encode); null when malformed. */
	private static byte[] hexDecode(String s) {
		if (s.length() % 2 != 0) {
			return null;
		}
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int hi = Character.digit(s.charAt(2 * i), 16);
			int lo = Character.digit(s.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			b[i] = (byte) (hi << 4 | lo);
		}
		return b;
	}

	private static int parseInt(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
