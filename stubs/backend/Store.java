// Stand-in for the operator's backend: its in-memory data (accounts, login sessions, the SMS codes it made), filled only by what the app sends,
// and the operator's configuration (system codes, newest app release, cities, app pictures, open information, messages, stations
// and guns, rental points, clusters and comments, cars, prices, extras, news), loaded from the settings files
// paracodes.properties, stations.properties, colonies.properties and cars.properties.
package backend;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.function.Function;

public class Store {

	/** 访问令牌有效期：2 小时 */
	public static final long ACCESS_LIFETIME_MILLIS = 2L * 60 * 60 * 1000;

	public static class Account {
		public final String phone;
		public String password;//16位MD5，按收到的原样保存
		public final String custNo;
		public String custSortCode = "01";
		public String pCustNo = "";
		/** 账户参数 01（电子钱包）的值：03 已认证，02 审核中，其他 未认证 */
		public String certState = "01";
		/** 客户姓名（实名认证后才有） */
		public String custName = "";
		/** 身份证号（实名认证后才有） */
		public String certNo = "";
		/** 昵称 */
		public String nickName = "";
		/** 头像附件编号（attachApp/qryAttachInfo?id=） */
		public String avatarId = "";
		/** 账户余额 */
		public BigDecimal balance = BigDecimal.ZERO;
		/** 冻结金额（红包） */
		public BigDecimal frozenBal = BigDecimal.ZERO;
		public int points;
		public int couponNum;
		/** 支付密码（16位MD5）；未设置时为 null */
		public String payPassword;
		/** 私家车：custCarId → 车牌号 */
		public final Map<String, String> cars = new LinkedHashMap<String, String>();
		/** 收藏：storeType（01 租赁点，02 充电站）→ 收藏的站点编号 */
		public final Map<String, Set<String>> stores = new HashMap<String, Set<String>>();

		Account(String phone, String password, String custNo) {
			this.phone = phone;
			this.password = password;
			this.custNo = custNo;
		}
	}

	public static class Session {
		public final String phone;
		public final String accessToken;
		public final String refreshToken;
		long accessExpiresAt;

		Session(String phone, String accessToken, String refreshToken, long accessExpiresAt) {
			this.phone = phone;
			this.accessToken = accessToken;
			this.refreshToken = refreshToken;
			this.accessExpiresAt = accessExpiresAt;
		}
	}

	/** 运营方发布的最新版本 */
	public static class Release {
		public String versionNo = "";
		public String versionUrl = "";
		public String versionDesc = "";
		/** 0 可选更新，其他 强制更新 */
		public String forcedUpdate = "0";
	}

	/** 运营方开通的城市 */
	public static class Area {
		public final String areaCode;
		public final String areaName;

		Area(String areaCode, String areaName) {
			this.areaCode = areaCode;
			this.areaName = areaName;
		}
	}

	/** 运营方的应用图片（首页轮播 0101、最新活动 0103 等） */
	public static class AppImg {
		public String imgType = "";
		public String imgName = "";
		/** 点击后打开的网页；"" 为不可点击 */
		public String linkUrl = "";
		public String fileName = "";
		/** 图片的附件编号（attachApp/qryAttachInfo?id=） */
		public String attachId = "";
	}

	/** 运营方发布的公开信息（最新活动、帮助等），每个信息类型一条 */
	public static class OpenInfo {
		public String title = "";
		public String contentUrl = "";
	}

	/** 运营方的站点（租赁点 01、充电站 02、集群 03） */
	public static class Station {
		public final String colonyNo;
		public String colonyName = "";
		public String colonyAddr = "";
		public String stationType = "";
		/** 集群类型（01：固定集群） */
		public String colonyType = "";
		public String rtTel = "";
		/** 所在城市的区划编码（city.{areaCode}） */
		public String city = "";
		public String county = "";
		public String countyName = "";
		public double rtLat;
		public double rtLon;
		/** 充电站：营业时间、图片附件编号、分时电价（起~止=元/kWh,…）、服务费（名称=单价=计价单位 0200 次|0201 kWh|0202 秒,…） */
		public String busiTime = "";
		public String stationImg = "";
		public String periods = "";
		public String fees = "";

		Station(String colonyNo) {
			this.colonyNo = colonyNo;
		}
	}

	/** 充电站的充电枪（elecMode 01 快充，其他 慢充；gunStatus 为运营方设置的状态：02 空闲，04 故障，05 离线） */
	public static class Gun {
		public final String gunNo;
		public String station = "";
		public String pileNo = "";
		public String displayName = "";
		public String elecMode = "";
		public String chargeVolt = "";
		public String powerRating = "";
		public String maxCurrent = "";
		public String gunStatus = "02";

		Gun(String gunNo) {
			this.gunNo = gunNo;
		}
	}

	/**
	 * 客户的订单（orderType 01 租车，02 充电）。提交订单的接口建立它，支付和各业务接口推进它的状态：
	 * status/statusName 为业务状态，orderFlag 为列表分类（0 进行中，1 已完成，2 已取消），payStatus 01 未支付、02 已支付。
	 * 各业务自己的字段（站点、枪号、车辆、时间、费用明细……）放在 fields 里。
	 */
	public static class Order {
		public final String appNo;
		public final String phone;
		public final String orderType;
		public final String applyTime;
		public String status = "1";
		public String statusName = "待支付";
		public String orderFlag = "0";
		public String payStatus = "01";
		public BigDecimal orderAmt = BigDecimal.ZERO;
		public String addr = "";
		public String licenseNo = "";
		public final Map<String, String> fields = new HashMap<String, String>();

		Order(String appNo, String phone, String orderType, String applyTime) {
			this.appNo = appNo;
			this.phone = phone;
			this.orderType = orderType;
			this.applyTime = applyTime;
		}

		/** 推进订单状态 */
		public void move(String status, String statusName, String orderFlag) {
			this.status = status;
			this.statusName = statusName;
			this.orderFlag = orderFlag;
		}

		/** 业务字段的值，没有时为 "" */
		public String field(String name) {
			return value(fields, name);
		}
	}

	/**
	 * 运营方的可租车辆（cars.properties）：停在租赁点 qcRtNo（站点类型 01），rentTypes 为可租方式（01 时租，02 日租，逗号分隔），
	 * 价格为本车的计价：hourPrice 元/小时，dayPrice 元/天，kmPrice 元/公里，deposit 押金（元）
	 */
	public static class Car {
		public final String licenseNo;
		public String modelName = "";
		public String autoModelNo = "";
		public String loadNum = "";
		public String carPower = "";
		public String carKm = "";
		public String rentTypes = "";
		public String qcRtNo = "";
		/** 车辆图片的附件编号与文件名 */
		public String imgId = "";
		public String carImgUrl = "";
		public BigDecimal hourPrice = BigDecimal.ZERO;
		public BigDecimal dayPrice = BigDecimal.ZERO;
		public BigDecimal kmPrice = BigDecimal.ZERO;
		public BigDecimal deposit = BigDecimal.ZERO;

		public Car(String licenseNo) {
			this.licenseNo = licenseNo;
		}
	}

	/** 租车的附加收费项（每天的价格；时租按 1 天）：buyType 01 可自选，其他 必收 */
	public static class Extra {
		public final String itemNo;
		public String itemName = "";
		public BigDecimal price = BigDecimal.ZERO;
		public String buyType = "";

		Extra(String itemNo) {
			this.itemNo = itemNo;
		}
	}

	/** 运营方发布的资讯（infoType 0102 新闻活动） */
	public static class News {
		public String infoType = "";
		public String title = "";
		public String digest = "";
	}

	/** 一笔充值（支付宝 01、微信 03、银联 …）：外部渠道的充值记为未支付（payStatus 01），没有谁为它入账 */
	public static class Recharge {
		public final String orderNo;
		public final String phone;
		public final String channel;
		public final BigDecimal amount;
		public final String createTime;
		public String payStatus = "01";

		Recharge(String orderNo, String phone, String channel, BigDecimal amount, String createTime) {
			this.orderNo = orderNo;
			this.phone = phone;
			this.channel = channel;
			this.amount = amount;
			this.createTime = createTime;
		}
	}

	/** 一笔提现申请，申请时从余额扣出；运营方不处理它（一直是 01 未处理） */
	public static class Withdrawal {
		public final String appNo;
		public final String phone;
		public final BigDecimal amount;
		public final String appDate;
		public String bank = "";
		public String cardNo = "";
		public String name = "";
		public String contactPhone = "";

		Withdrawal(String appNo, String phone, BigDecimal amount, String appDate) {
			this.appNo = appNo;
			this.phone = phone;
			this.amount = amount;
			this.appDate = appDate;
		}
	}

	/** 一笔押金解冻申请；运营方不处理它（一直是 01 申请中），押金不动 */
	public static class Thaw {
		public final String appNo;
		public final String phone;
		public final BigDecimal amount;
		public final String createTime;

		Thaw(String appNo, String phone, BigDecimal amount, String createTime) {
			this.appNo = appNo;
			this.phone = phone;
			this.amount = amount;
			this.createTime = createTime;
		}
	}

	/** 一张发票申请（一直是 01 待开票）：开票的订单、抬头、金额（订单金额之和）、收件信息 */
	public static class Invoice {
		public final String appNo;
		public final String phone;
		public final List<String> orderNos;
		public final BigDecimal amount;
		public final String invoiceTime;
		public String title = "";
		public String phoneNo = "";
		public String mailAddr = "";

		Invoice(String appNo, String phone, List<String> orderNos, BigDecimal amount, String invoiceTime) {
			this.appNo = appNo;
			this.phone = phone;
			this.orderNos = orderNos;
			this.amount = amount;
			this.invoiceTime = invoiceTime;
		}
	}

	/** 运营方发给客户的消息（msg.{编号}.msgTitle/msgContent/planSendTime） */
	public static class Message {
		public final String id;
		public String title = "";
		public String content = "";
		/** 发送时间 yyyy-MM-dd HH:mm:ss */
		public String planSendTime = "";

		Message(String id) {
			this.id = id;
		}
	}

	/** 系统参数：paramCode → paramValue */
	public final Map<String, String> paraCodes = new TreeMap<String, String>();
	public final Release release = new Release();
	public final List<Area> cities = new ArrayList<Area>();
	public final List<AppImg> appImgs = new ArrayList<AppImg>();
	/** 公开信息：infoType → 信息 */
	public final Map<String, OpenInfo> openInfos = new TreeMap<String, OpenInfo>();
	public final List<Station> stations = new ArrayList<Station>();
	/** 读入的全部配置项（评价等由各接口按前缀自取，见 groups） */
	public final Properties settings = new Properties();
	public final List<Car> cars = new ArrayList<Car>();
	/** 附加收费项：itemNo → 收费项 */
	public final Map<String, Extra> extras = new TreeMap<String, Extra>();
	public final List<News> news = new ArrayList<News>();
	public final List<Gun> guns = new ArrayList<Gun>();

	/** 运营方的消息，按编号 */
	public final List<Message> messages = new ArrayList<Message>();
	/** 已读的消息：手机号 + "/" + 消息编号 */
	private final Set<String> readMessages = new HashSet<String>();
	private final List<Thaw> thaws = new ArrayList<Thaw>();
	private final List<Invoice> invoices = new ArrayList<Invoice>();
	/** 所有订单，按提交先后 */
	private final List<Order> orders = new ArrayList<Order>();
	private long nextAppNo = 1;
	private final List<Recharge> recharges = new ArrayList<Recharge>();
	private final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	/** 客户上传的附件（头像）：附件编号 → 文件内容 */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	/** 短信验证码：手机号 → 最近一次发出的验证码 */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, Session> byAccess = new HashMap<String, Session>();
	private final Map<String, Session> byRefresh = new HashMap<String, Session>();
	private final SecureRandom random = new SecureRandom();
	private long nextCustNo = 1000000001L;

	public synchronized Account account(String phone) {
		return accounts.get(phone);
	}

	/** 新建账户；手机号已存在时返回 null */
	public synchronized Account addAccount(String phone, String password) {
		if (accounts.containsKey(phone)) {
			return null;
		}
		Account account = new Account(phone, password, String.valueOf(nextCustNo++));
		accounts.put(phone, account);
		return account;
	}

	/** 为客户新建一个订单（订单号 = 日期 + 序号，申请时间为现在） */
	public synchronized Order addOrder(String phone, String orderType) {
		Order order = new Order(nextNo(""), phone, orderType, now());
		orders.add(order);
		return order;
	}

	/** 订单号对应的订单；不存在时返回 null */
	public synchronized Order order(String appNo) {
		for (Order order : orders) {
			if (order.appNo.equals(appNo)) {
				return order;
			}
		}
		return null;
	}

	/** 所有客户的订单，按提交先后 */
	public synchronized List<Order> orders() {
		return new ArrayList<Order>(orders);
	}

	/** 客户的订单，最新的在前 */
	public synchronized List<Order> orders(String phone) {
		return mine(orders, phone, order -> order.phone);
	}

	/** 记下一笔充值（未支付） */
	public synchronized Recharge addRecharge(String phone, String channel, BigDecimal amount) {
		Recharge recharge = new Recharge(nextNo("R"), phone, channel, amount, now());
		recharges.add(recharge);
		return recharge;
	}

	/** 客户的充值，最新的在前 */
	public synchronized List<Recharge> recharges(String phone) {
		return mine(recharges, phone, recharge -> recharge.phone);
	}

	/** 记下一笔提现申请 */
	public synchronized Withdrawal addWithdrawal(String phone, BigDecimal amount) {
		Withdrawal withdrawal = new Withdrawal(nextNo("W"), phone, amount, now());
		withdrawals.add(withdrawal);
		return withdrawal;
	}

	/** 客户的提现申请，最新的在前 */
	public synchronized List<Withdrawal> withdrawals(String phone) {
		return mine(withdrawals, phone, withdrawal -> withdrawal.phone);
	}

	/** 记下一笔押金解冻申请 */
	public synchronized Thaw addThaw(String phone, BigDecimal amount) {
		Thaw thaw = new Thaw(nextNo("T"), phone, amount, now());
		thaws.add(thaw);
		return thaw;
	}

	/** 客户的押金解冻申请，最新的在前 */
	public synchronized List<Thaw> thaws(String phone) {
		return mine(thaws, phone, thaw -> thaw.phone);
	}

	/** 记下一张发票申请 */
	public synchronized Invoice addInvoice(String phone, List<String> orderNos, BigDecimal amount) {
		Invoice invoice = new Invoice(nextNo("I"), phone, orderNos, amount, now());
		invoices.add(invoice);
		return invoice;
	}

	/** 客户的发票申请，最新的在前 */
	public synchronized List<Invoice> invoices(String phone) {
		return mine(invoices, phone, invoice -> invoice.phone);
	}

	/** all 中属于手机号 phone 的（owner 取出手机号），最新的在前 */
	private static <T> List<T> mine(List<T> all, String phone, Function<T, String> owner) {
		List<T> list = new ArrayList<T>();
		for (T item : all) {
			if (owner.apply(item).equals(phone)) {
				list.add(0, item);
			}
		}
		return list;
	}

	/** 新的编号：前缀 + 日期 + 序号 */
	private String nextNo(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", nextAppNo++);
	}

	/** 编号对应的消息；不存在时返回 null */
	public synchronized Message message(String id) {
		for (Message message : messages) {
			if (message.id.equals(id)) {
				return message;
			}
		}
		return null;
	}

	/** 客户读过这条消息 */
	public synchronized void markRead(String phone, String id) {
		readMessages.add(phone + "/" + id);
	}

	public synchronized boolean isRead(String phone, String id) {
		return readMessages.contains(phone + "/" + id);
	}

	/** 后台给出的时间的格式（东八区） */
	static final ThreadLocal<SimpleDateFormat> TIME = ThreadLocal.withInitial(() -> {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		return format;
	});

	static String time(long millis) {
		return TIME.get().format(new Date(millis));
	}

	static String now() {
		return time(System.currentTimeMillis());
	}

	/** 为手机号生成一个6位短信验证码，替换之前发出的 */
	public synchronized String newSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		return code;
	}

	/** 手机号最近一次发出的短信验证码；未发过时返回 null */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** 为手机号开一个新会话（新的访问令牌和刷新令牌） */
	public synchronized Session openSession(String phone) {
		Session s = new Session(phone, newToken(), newToken(), System.currentTimeMillis() + ACCESS_LIFETIME_MILLIS);
		byAccess.put(s.accessToken, s);
		byRefresh.put(s.refreshToken, s);
		return s;
	}

	/** 访问令牌对应的有效会话；未知或已过期时返回 null */
	public synchronized Session session(String accessToken) {
		Session s = byAccess.get(accessToken);
		if (s == null || System.currentTimeMillis() >= s.accessExpiresAt) {
			return null;
		}
		return s;
	}

	/** 用刷新令牌换一对新令牌，旧的刷新令牌和访问令牌随即作废；未知刷新令牌返回 null */
	public synchronized Session refresh(String refreshToken) {
		Session old = byRefresh.remove(refreshToken);
		if (old == null) {
			return null;
		}
		byAccess.remove(old.accessToken);
		return openSession(old.phone);
	}

	/** 结束会话：访问令牌和刷新令牌随即作废 */
	public synchronized void closeSession(Session s) {
		byAccess.remove(s.accessToken);
		byRefresh.remove(s.refreshToken);
	}

	public synchronized void expireAccessTokens() {
		long now = System.currentTimeMillis();
		for (Session s : byAccess.values()) {
			s.accessExpiresAt = Math.min(s.accessExpiresAt, now);
		}
	}

	/** 保存客户上传的文件，返回它的附件编号 */
	public synchronized String addUpload(byte[] data) {
		String id = "U" + String.format("%06d", nextAppNo++);
		uploads.put(id, data);
		return id;
	}

	/** 客户上传的文件；没有时返回 null */
	public synchronized byte[] upload(String id) {
		return uploads.get(id);
	}

	/** 附件编号是否为运营方的图片 */
	public synchronized boolean hasAttachment(String id) {
		for (AppImg img : appImgs) {
			if (img.attachId.equals(id)) {
				return true;
			}
		}
		for (Car car : cars) {
			if (car.imgId.equals(id)) {
				return true;
			}
		}
		for (Station st : stations) {
			if (!st.stationImg.isEmpty() && st.stationImg.equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 读入运营方配置：para.{paramCode}=值，version.versionNo/versionUrl/versionDesc/forcedUpdate，
	 * city.{areaCode}=城市名，img.{序号}.{imgType|imgName|linkUrl|fileName|attachId}，info.{infoType}.{title|contentUrl}，
	 * station.{colonyNo}.{colonyName|colonyAddr|stationType|colonyType|rtTel|city|county|countyName|rtLat|rtLon|busiTime|stationImg|periods|fees}，
	 * msg.{编号}.{msgTitle|msgContent|planSendTime}，
	 * car.{licenseNo}.{modelName|autoModelNo|loadNum|carPower|carKm|rentTypes|qcRtNo|imgId|carImgUrl|hourPrice|dayPrice|kmPrice|deposit}，
	 * extra.{itemNo}.{itemName|price|buyType}，news.{序号}.{infoType|title|digest}，
	 * gun.{gunNo}.{station|pileNo|displayName|elecMode|chargeVolt|powerRating|maxCurrent|gunStatus}
	 */
	public synchronized void loadSettings(Reader in) throws IOException {
		Properties p = new Properties();
		p.load(in);
		settings.putAll(p);
		Map<String, String> areas = new TreeMap<String, String>();
		for (String key : p.stringPropertyNames()) {
			String value = p.getProperty(key).trim();
			if (key.startsWith("para.")) {
				paraCodes.put(key.substring(5), value);
			} else if (key.startsWith("city.")) {
				areas.put(key.substring(5), value);
			}
		}
		for (Map.Entry<String, String> e : areas.entrySet()) {
			cities.add(new Area(e.getKey(), e.getValue()));
		}
		for (Map.Entry<String, Map<String, String>> e : groups(p, "img.").entrySet()) {
			Map<String, String> f = e.getValue();
			AppImg img = new AppImg();
			img.imgType = value(f, "imgType");
			img.imgName = value(f, "imgName");
			img.linkUrl = value(f, "linkUrl");
			img.fileName = value(f, "fileName");
			img.attachId = value(f, "attachId");
			appImgs.add(img);
		}
		for (Map.Entry<String, Map<String, String>> e : groups(p, "info.").entrySet()) {
			OpenInfo info = new OpenInfo();
			info.title = value(e.getValue(), "title");
			info.contentUrl = value(e.getValue(), "contentUrl");
			openInfos.put(e.getKey(), info);
		}
		for (Map.Entry<String, Map<String, String>> e : groups(p, "station.").entrySet()) {
			Map<String, String> f = e.getValue();
			Station st = new Station(e.getKey());
			st.colonyName = value(f, "colonyName");
			st.colonyAddr = value(f, "colonyAddr");
			st.stationType = value(f, "stationType");
			st.colonyType = value(f, "colonyType");
			st.rtTel = value(f, "rtTel");
			st.city = value(f, "city");
			st.county = value(f, "county");
			st.countyName = value(f, "countyName");
			st.rtLat = Double.parseDouble(value(f, "rtLat"));
			st.rtLon = Double.parseDouble(value(f, "rtLon"));
			st.busiTime = value(f, "busiTime");
			st.stationImg = value(f, "stationImg");
			st.periods = value(f, "periods");
			st.fees = value(f, "fees");
			stations.add(st);
		}
		for (Map.Entry<String, Map<String, String>> e : groups(p, "msg.").entrySet()) {
			Message message = new Message(e.getKey());
			message.title = value(e.getValue(), "msgTitle");
			message.content = value(e.getValue(), "msgContent");
			message.planSendTime = value(e.getValue(), "planSendTime");
			messages.add(message);
		}
		for (Map.Entry<String, Map<String, String>> e : groups(p, "car.").entrySet()) {
			Map<String, String> f = e.getValue();
			Car car = new Car(e.getKey());
			car.modelName = value(f, "modelName");
			car.autoModelNo = value(f, "autoModelNo");
			car.loadNum = value(f, "loadNum");
			car.carPower = value(f, "carPower");
			car.carKm = value(f, "carKm");
			car.rentTypes = value(f, "rentTypes");
			car.qcRtNo = value(f, "qcRtNo");
			car.imgId = value(f, "imgId");
			car.carImgUrl = value(f, "carImgUrl");
			car.hourPrice = new BigDecimal(value(f, "hourPrice"));
			car.dayPrice = new BigDecimal(value(f, "dayPrice"));
			car.kmPrice = new BigDecimal(value(f, "kmPrice"));
			car.deposit = new BigDecimal(value(f, "deposit"));
			cars.add(car);
		}
		for (Map.Entry<String, Map<String, String>> e : groups(p, "extra.").entrySet()) {
			Extra extra = new Extra(e.getKey());
			extra.itemName = value(e.getValue(), "itemName");
			extra.price = new BigDecimal(value(e.getValue(), "price"));
			extra.buyType = value(e.getValue(), "buyType");
			extras.put(extra.itemNo, extra);
		}
		for (Map.Entry<String, Map<String, String>> e : groups(p, "news.").entrySet()) {
			News item = new News();
			item.infoType = value(e.getValue(), "infoType");
			item.title = value(e.getValue(), "title");
			item.digest = value(e.getValue(), "digest");
			news.add(item);
		}
		for (Map.Entry<String, Map<String, String>> e : groups(p, "gun.").entrySet()) {
			Map<String, String> f = e.getValue();
			Gun gun = new Gun(e.getKey());
			gun.station = value(f, "station");
			gun.pileNo = value(f, "pileNo");
			gun.displayName = value(f, "displayName");
			gun.elecMode = value(f, "elecMode");
			gun.chargeVolt = value(f, "chargeVolt");
			gun.powerRating = value(f, "powerRating");
			gun.maxCurrent = value(f, "maxCurrent");
			if (!value(f, "gunStatus").isEmpty()) {
				gun.gunStatus = value(f, "gunStatus");
			}
			guns.add(gun);
		}
		release.versionNo = p.getProperty("version.versionNo", release.versionNo).trim();
		release.versionUrl = p.getProperty("version.versionUrl", release.versionUrl).trim();
		release.versionDesc = p.getProperty("version.versionDesc", release.versionDesc).trim();
		release.forcedUpdate = p.getProperty("version.forcedUpdate", release.forcedUpdate).trim();
	}

	/** {prefix}{编号}.{字段}=值 → 编号 → 字段 → 值（按编号排序） */
	static Map<String, Map<String, String>> groups(Properties p, String prefix) {
		Map<String, Map<String, String>> groups = new TreeMap<String, Map<String, String>>();
		for (String key : p.stringPropertyNames()) {
			int dot = key.lastIndexOf('.');
			if (key.startsWith(prefix) && dot > prefix.length()) {
				String id = key.substring(prefix.length(), dot);
				if (!groups.containsKey(id)) {
					groups.put(id, new HashMap<String, String>());
				}
				groups.get(id).put(key.substring(dot + 1), p.getProperty(key).trim());
			}
		}
		return groups;
	}

	static String value(Map<String, String> fields, String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	private String newToken() {
		byte[] bytes = new byte[24];
		random.nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
