/*
 * Stand-in for the game's photo server (相册服务器), which is not in this repository: HTTP on 127.0.0.1:28080 (the
 * client's MsgHandler.PHOTO_IP, which the login answers with, and PHOTO_PROT_HTTP). The client (Photo.
 * sendPhotoRequest) POSTs one frame (u16 size counting its 4-byte header, s16 type, payload), an upload's picture
 * right after it; the reply body is one frame of the same type (HttpRequest.parsePhoto), its payload starting with
 * b result (< 0: u error). It keeps the albums in memory: the photos by id, each with its owner, picture, 顶/踩
 * counts with who voted (and the day of each 顶), 暗恋 count with who, and comments. The game server's photo
 * messages (11015-11018, 11020, standin.server.Photos) act on the same photos through the public methods here.
 * - 1 upload: i playerId, u name, b sex, b imgType, i length, s lineId, then the picture: b 0, i photoId, u text.
 * - 3 album: i playerId, z getFirst: b 0, b n, n photos, newest first, only the first with its picture.
 * - 4 one photo: i photoId: b 0, the photo with its picture.
 * A photo: i id, i playerId, b imgType, i top, i down, i love, i comments, u info, i length and the picture (0: none).
 * 5 (comments), 6 and 7 (a comment deleted, hidden) have no sender in the client and are not served.
 */
package standin.photo;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PhotoServer {
	public static final int PORT = 28080;
	/** Photos an album holds; the client's photo list shows five. */
	static final int MAX_PHOTOS = 5;
	/** The reply's size field is read signed (parsePhoto), so a frame stays under 32768 bytes. */
	static final int MAX_PICTURE = 30000;

	private static final class Photo {
		final int id, owner;
		final byte imgType;
		final byte[] picture;
		final Set<Integer> voted = new HashSet<>(), lovers = new HashSet<>();
		final List<String> comments = new ArrayList<>();
		/** The day (epoch day) of each 顶. */
		final List<Long> topDays = new ArrayList<>();
		int top, down;

		Photo(int id, int owner, byte imgType, byte[] picture) {
			this.id = id;
			this.owner = owner;
			this.imgType = imgType;
			this.picture = picture;
		}
	}

	private static final Map<Integer, Photo> photos = new LinkedHashMap<>();
	private static int nextId = 1;
	private static ServerSocket server;

	private PhotoServer() {
	}

	/** Listens on 28080 unless something does already. */
	public static synchronized void startIfNotRunning() {
		if (server != null && !server.isClosed()) {
			return;
		}
		try {
			ServerSocket s = new ServerSocket();
			s.setReuseAddress(true);
			s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
			server = s;
		} catch (IOException e) {
			return; // another one listens
		}
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Socket sock = server.accept();
					new Thread(() -> serve(sock), "photo-standin").start();
				} catch (IOException e) {
					return;
				}
			}
		}, "photo-standin-accept");
		t.setDaemon(true);
		t.start();
	}

	private static void serve(Socket sock) {
		try (Socket s = sock) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			int length = 0;
			StringBuilder line = new StringBuilder();
			for (int c; (c = in.read()) >= 0;) {
				if (c != '\n') {
					line.append((char) c);
					continue;
				}
				String l = line.toString().trim();
				line.setLength(0);
				if (l.isEmpty()) {
					break;
				}
				if (l.toLowerCase().startsWith("content-length:")) {
					length = Integer.parseInt(l.substring(15).trim());
				}
			}
			DataInputStream body = new DataInputStream(new ByteArrayInputStream(in.readNBytes(length)));
			int size = body.readUnsignedShort();
			int type = body.readShort();
			byte[] payload = body.readNBytes(size - 4);
			byte[] reply = frame(type, answer(type, new DataInputStream(new ByteArrayInputStream(payload)),
					body.readAllBytes()));
			OutputStream out = s.getOutputStream();
			out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + reply.length + "\r\nConnection: close\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			out.write(reply);
			out.flush();
		} catch (IOException | RuntimeException e) {
			// a broken request gets no answer
		}
	}

	private static synchronized byte[] answer(int type, DataInputStream in, byte[] picture) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream p = new DataOutputStream(buf);
		if (type == 1) {
			int owner = in.readInt();
			in.readUTF();
			in.readByte();
			byte imgType = in.readByte();
			int length = in.readInt();
			String err = null;
			if (length <= 0 || length != picture.length) {
				err = "照片数据不完整，请重新上传";
			} else if (length > MAX_PICTURE) {
				err = "照片太大了";
			} else if (album(owner).size() >= MAX_PHOTOS) {
				err = "相册已满，请先删除照片";
			}
			if (err != null) {
				return error(p, buf, err);
			}
			Photo photo = new Photo(nextId++, owner, imgType, picture);
			photos.put(photo.id, photo);
			p.writeByte(0);
			p.writeInt(photo.id);
			p.writeUTF("");
		} else if (type == 3) {
			int owner = in.readInt();
			boolean first = in.readBoolean();
			List<Photo> album = album(owner);
			p.writeByte(0);
			p.writeByte(album.size());
			for (int i = 0; i < album.size(); i++) {
				write(p, album.get(i), first && i == 0);
			}
		} else if (type == 4) {
			Photo photo = photos.get(in.readInt());
			if (photo == null) {
				return error(p, buf, "照片不存在");
			}
			p.writeByte(0);
			write(p, photo, true);
		} else {
			return error(p, buf, "不支持的请求");
		}
		return buf.toByteArray();
	}

	private static byte[] error(DataOutputStream p, ByteArrayOutputStream buf, String err) throws IOException {
		p.writeByte(-1);
		p.writeUTF(err);
		return buf.toByteArray();
	}

	/** The player's photos, newest first. */
	private static List<Photo> album(int owner) {
		List<Photo> list = new ArrayList<>();
		for (Photo photo : photos.values()) {
			if (photo.owner == owner) {
				list.add(0, photo);
			}
		}
		return list;
	}

	private static void write(DataOutputStream p, Photo photo, boolean picture) throws IOException {
		p.writeInt(photo.id);
		p.writeInt(photo.owner);
		p.writeByte(photo.imgType);
		p.writeInt(photo.top);
		p.writeInt(photo.down);
		p.writeInt(photo.lovers.size());
		p.writeInt(photo.comments.size());
		p.writeUTF("");
		p.writeInt(picture ? photo.picture.length : 0);
		if (picture) {
			p.write(photo.picture);
		}
	}

	private static byte[] frame(int type, byte[] payload) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(buf);
		d.writeShort(payload.length + 4);
		d.writeShort(type);
		d.write(payload);
		return buf.toByteArray();
	}

	// ======== for the game server's photo messages (11015-11018); each returns an error text or null ========

	/** 11015: the owner deletes a photo. */
	public static synchronized String delete(int photoId, int player) {
		Photo photo = photos.get(photoId);
		if (photo == null) {
			return "照片不存在";
		}
		if (photo.owner != player) {
			return "只能删除自己的照片";
		}
		photos.remove(photoId);
		return null;
	}

	/**
	 * 11020: the players with an album, by the list's order: 0 (人气排行) their photos' 顶, 3 (本日人气) the 顶 of
	 * today, any other (4 最新上传, and a search) their newest upload first.
	 */
	public static synchronized List<Integer> albums(int order) {
		long today = LocalDate.now().toEpochDay();
		Map<Integer, long[]> score = new LinkedHashMap<>();
		for (Photo photo : photos.values()) {
			long[] sc = score.computeIfAbsent(photo.owner, k -> new long[3]);
			sc[0] += photo.top;
			sc[1] += photo.topDays.stream().filter(d -> d == today).count();
			sc[2] = Math.max(sc[2], photo.id);
		}
		int k = order == 0 ? 0 : order == 3 ? 1 : 2;
		List<Integer> owners = new ArrayList<>(score.keySet());
		owners.sort((a, b) -> Long.compare(score.get(b)[k], score.get(a)[k]));
		return owners;
	}

	/** 11016: 顶 (1) or 踩 (2), once a player; counts[0] 顶 and counts[1] 踩 after it. */
	public static synchronized String vote(int photoId, int player, int type, int[] counts) {
		Photo photo = photos.get(photoId);
		if (photo == null) {
			return "照片不存在";
		}
		if (type != 1 && type != 2) {
			return "无效的操作";
		}
		if (!photo.voted.add(player)) {
			return "你已经评价过这张照片了";
		}
		if (type == 1) {
			photo.top++;
			photo.topDays.add(LocalDate.now().toEpochDay());
		} else {
			photo.down++;
		}
		counts[0] = photo.top;
		counts[1] = photo.down;
		return null;
	}

	/** 11017: a comment; counts[0] the comments after it. */
	public static synchronized String comment(int photoId, String name, String note, int[] counts) {
		Photo photo = photos.get(photoId);
		if (photo == null) {
			return "照片不存在";
		}
		if (note.trim().isEmpty()) {
			return "评论内容不能为空";
		}
		photo.comments.add(name + "：" + note);
		counts[0] = photo.comments.size();
		return null;
	}

	/** 11018: 暗恋 another's photo, once; counts[0] the lovers after it. */
	public static synchronized String love(int photoId, int player, int[] counts) {
		Photo photo = photos.get(photoId);
		if (photo == null) {
			return "照片不存在";
		}
		if (photo.owner == player) {
			return "不能暗恋自己的照片";
		}
		if (!photo.lovers.add(player)) {
			return "你已经暗恋过这张照片了";
		}
		counts[0] = photo.lovers.size();
		return null;
	}
}
