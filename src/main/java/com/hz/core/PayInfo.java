/*
 * Models one payment option and the list of options fetched from the game server. A list is
 * fetched either with getOnlyInstance, which reads fixed fields per entry, or with
 * getNewOnlyInstance, which reads key/value pairs per entry. getPayListInfo turns the list into
 * display text. When the player picks an entry, doMenuAction routes it to doPayBill. doPayBill
 * either hands the entry to the list UI or builds a type-specific message, sends it, parses the
 * key/value reply and acts on it by showing an alert, calling the ZFBManager SDK, sending an SMS
 * or opening a URL. Every network step uses the same pattern: MsgHandler.waitForRequest, then
 * MsgHandler.getReceiveMsg, and a false or null result aborts.
 */
package com.hz.core;

import com.hz.common.Tool;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;
import com.belteria.common.zfb.ZFBManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 支付信息
 */
public class PayInfo {
	/**
	 * These values are matched against opeType in the switches below. Some constants share a
	 * value: both SINA constants are 108, both UNIPAY constants are 111, and CHARGE_TYPE_GFAN
	 * equals CHARGE_DEFINE_TYPE_TENCENT_QB at 6. A single switch can therefore list only one
	 * constant from each such pair.
	 */
	public static final byte CHARGE_TYPE_CARD            = 1;
	public static final byte CHARGE_TYPE_ZHIFUBAO        = 2;
	public static final byte CHARGE_TYPE_BANK            = 3;
	public static final byte CHARGE_TYPE_TENCENT         = 4;
	public static final byte CHARGE_TYPE_91              = 5;
	public static final byte CHARGE_TYPE_GFAN            = 6;
	public static final byte CHARGE_TYPE_UC_JAVA         = 7;
	public static final byte CHARGE_TYPE_UC_ANDRIOD      = 8;
	public static final byte CHARGE_TYPE_CMCC            = 20;
	public static final byte CHARGE_TYPE_CMCC_MM         = 26;
	public static final byte CHARGE_TYPE_CMCC_SMS        = 106;
	public static final byte CHARGE_TYPE_TELECOM         = 27;
	public static final byte CHARGE_TYPE_UNICOM          = 28;
	public static final byte CHARGE_TYPE_LINK_ONLINE     = 29; //提交到Link官网
	public static final byte CHARGE_TYPE_CMCC_OFFICIAL   = 39;
	public static final byte CHARGE_TYPE_QIHOO   = 19;
	
	public static final byte CHARGE_TYPE_MO9   			 = 51;   // mo9 支付方式
	public static final byte CHARGE_TYPE_EGAMEFEE         = 54;   // eGameFee支付方式
	
	public static final byte CHARGE_TYPE_NEW_BANK           = 109; 
	public static final byte CHARGE_TYPE_SINA           = 108; 
	
	
	 //新平台计费点对应的类型
	public static final byte CHARGE_DEFINE_TYPE_CMCC                    = 25;
	public static final byte CHARGE_DEFINE_TYPE_TELECOM                 = 32;
	public static final byte CHARGE_DEFINE_TYPE_UNICOM                  = 33;
	public static final byte CHARGE_DEFINE_TYPE_TENCENT                 = 65;
	public static final byte CHARGE_DEFINE_TYPE_NINEONE_NEW             = 66;
	public static final byte CHARGE_DEFINE_TYPE_TENCENT_SZ              = 9;
	public static final byte CHARGE_DEFINE_TYPE_TENCENT_NEWPLAT         = 23;
	public static final byte CHARGE_TYPE__SAMSUNG_UNIONPAY          	= 24;//三星联动支付
	public static final byte CHARGE_DEFINE_TYPE_TENCENT_QB              = 6;
	public static final byte CHARGE_DEFINE_TYPE_TENCENT_QB_SELF         = 7;
	public static final byte CHARGE_DEFINE_TYPE_SINA                    = 108;
	
	public static final byte CHARGE_DEFINE_TYPE_YYH                     = 69;   // 悦游汇充值
	public static final byte CHARGE_DEFINE_TYPE_DL                      = 73;   // 多乐充值
	public static final byte CHARGE_DEFINE_TYPE_QXZ                     = 74;   // 神游充值
	public static final byte CHARGE_DEFINE_TYPE_LY                      = 72;  //iapppay支付
	public static final byte CHARGE_DEFINE_TYPE_LB                      = 70;  // lbpay支付
	public static final byte CHARGE_DEFINE_TYPE_TENCENT_QK              = 8;
	public static final byte CHARGE_DEFINE_TYPE_TENCENT_SMS             = 10;
	public static final byte CHARGE_TYPE_ESURFING_ZHIFUBAO       = 103;  //中国电信支付宝
	public static final byte CHARGE_DEFINE_TYPE_OFFICIAL             	 = 59;
	public static final byte CHARGE_TYPE_MGW             		 = 77; //咪咕闪烁
	public static final byte CHARGE_DEFINE_TYPE_LM             			 = 78; //乐盟
	public static final byte CHARGE_DEFINE_TYPE_UNIONPAY             	 = 63; //银联支付
	public static final byte CHARGE_TYPE_XIAOMI                          = 101; //小米支付
	public static final byte CHARGE_DEFINE_TYPE_QIHOONEW                  = 76; //360 
	public static final byte CHARGE_DEFINE_TYPE_TELECOM_SZF                  = 36; //电信首掌富
	public static final byte CHARGE_TYPE_TELECOM_TIANYI       = 115; //电信天翼
	public static final byte CHARGE_TYPE_UNIPAY          = 111; //联通沃支付
	public static final byte CHARGE_DEFINE_TYPE_UNIPAY                  = 111; //沃支付
	public static final byte CHARGE_TYPE_HUAWEI     = 113; //华为支付
	public static final byte CHARGE_TYPE_OPPO     = 125; //OPPO
	public static final byte CHARGE_DEFINE_TYPE_LENOVO     = 120;
	public static final byte CHARGE_TYPE_CMCCMM         = 127;   // Msdk支付方式
	public static final byte CHARGE_DEFINE_TYPE_SHUIZHU           = 61;
	
	
	public static final byte CHARGE_TYPE_VIVO       = 79;
	
	
	/**
	 * No code outside this class can construct an instance, so every PayInfo comes from fromBytes,
	 * getNewOnlyInstance or getOnlyInstance.
	 */
	private PayInfo() {}
	
	String linkId = "";
	/**
	 * 从消息中读取计费信息
	 * @param msg
	 * @return
	 */
	public static PayInfo fromBytes(Message msg) {
		// Fields are read in a fixed order that must match the server's layout. Reading one out of
		// order shifts every later read in the same message.
		PayInfo payInfo = new PayInfo();
		payInfo.opeType = msg.getByte();
		payInfo.id = msg.getInt();
		payInfo.money = msg.getInt();
		payInfo.title = msg.getString();
		payInfo.info = msg.getString();
		payInfo.remark = msg.getString();
		// aliInfo is on the wire only for CHARGE_TYPE_ZHIFUBAO entries. Reading it for any other
		// type would consume the start of the next entry.
		if (payInfo.opeType == CHARGE_TYPE_ZHIFUBAO) {
			payInfo.aliInfo = msg.getString();
		}

		return payInfo;
	}
	
	/**
	 * Set only by getNewOnlyInstance, on the PayInfo it returns.
	 */
	public boolean isNew;
	/**
	 * Returns null when there is no previous payinfo and isfirst is false, or when the request or
	 * reply fails. The first call (payinfo null, isfirst true) creates a new container. Later
	 * calls reuse the passed payinfo and replace its billList.
	 */
	public static PayInfo getNewOnlyInstance(PayInfo payinfo ,boolean isfirst ,boolean isNew){
		Message msg = null;
		if(payinfo==null&&!isfirst)
			return null;
		msg = new Message(17001);
		byte type = 2;
		// The first int sits in the slot that the else branch fills with processId. It is 1, or 2
		// when isNew is set. It is followed by exactly 2 key/value pairs.
		if(payinfo == null && isfirst){
			byte tempcount = 1;
			if(isNew){
				tempcount = 2;
			}
			msg.putInt(tempcount);
			msg.putInt(2);
			msg.putString("clientType");msg.putString(type+"");
			msg.putString("version");msg.putString("340300");
		}else{
			msg.putInt(payinfo.processId);
			int tempsize = 0;
			if(payinfo.needht!=null){
				tempsize+=payinfo.needht.size();
			}
			// The pair count must equal the pairs actually written: every needht entry plus the
			// three fixed keys. Example: a needht with 2 entries gives 5, then those 2 pairs, then
			// channelType, clientType and money.
			tempsize+=3;
			msg.putInt(tempsize);
			if(payinfo.needht!=null&&payinfo.needht.size()>0){
				Enumeration tempe = payinfo.needht.keys();
				while(tempe.hasMoreElements()){
					String tempkey = (String)tempe.nextElement();
					String tempvalue = (String)payinfo.needht.get(tempkey);
					msg.putString(tempkey);
					msg.putString(tempvalue);
				}
			}
			msg.putString("channelType");msg.putString(payinfo.opeType+"");
			msg.putString("clientType");msg.putString(type+"");
			msg.putString("money");msg.putString(payinfo.money+"");
		}
		if(!MsgHandler.waitForRequest(msg)){
			return null;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return null;
		}
		if (payinfo == null) {
			payinfo = new PayInfo();
		}
		payinfo.isNew = isNew;
		// The leading int of the reply is skipped. It is followed by the entry count, then each
		// entry's pair count and pairs.
		msg.getInt();
		int allsize = msg.getInt();
		payinfo.billList = new Vector();		
		for(int i=0;i<allsize;i++){
			PayInfo payinfodata = new PayInfo();			
			int datasize = msg.getInt();
			for(int j=0;j<datasize;j++){
				String strkey = msg.getString();
				String strvalue = msg.getString();
				// A pair with an empty key or value is dropped, but both strings have already been
				// read, so the stream stays aligned. Unknown keys, including gameMoney1, are read
				// and ignored.
				if(Tool.isNullText(strkey)||Tool.isNullText(strvalue)){
					System.out.println("continue;");
					continue;
				}
				if(strkey.equals("openType")){
					payinfodata.opeType = (byte)Tool.parseInt(strvalue);				
				}else if(strkey.equals("defineId")){
					payinfodata.id = Tool.parseInt(strvalue);					
				}else if(strkey.equals("title")){
					payinfodata.title = strvalue;
				}else if(strkey.equals("info")){
					payinfodata.info = strvalue;
				}else if(strkey.equals("money")){
					payinfodata.money = Tool.parseInt(strvalue);
				}else if(strkey.equals("gameMoney1")){					
				}else if(strkey.equals("remark")){
					payinfodata.remark = strvalue;
				}else if(strkey.equals("processId")){
					payinfodata.processId = Tool.parseInt(strvalue);
				}else if(strkey.equals("isValid")){
					payinfodata.isValid = Tool.parseInt(strvalue);
				}
			}
			payinfo.billList.addElement(payinfodata);
		}
		// After the entries, the reply carries a processId for the container and a block of shared
		// key/value pairs.
		payinfo.processId = msg.getInt();
		int tempsize = msg.getInt();
		Hashtable temphashtable = new Hashtable();
		for(int i=0;i<tempsize;i++){
			String strkey = msg.getString();
			String strvalue = msg.getString();
			if(Tool.isNullText(strkey)||Tool.isNullText(strvalue)){
				continue;
			}
			temphashtable.put(strkey, strvalue);
		}		
		// Each entry gets its own Hashtable holding every non-empty shared pair. When
		// getNewOnlyInstance is called again with that entry, the pairs are sent back as needht.
		for(int h=0;h<payinfo.billList.size();h++){
			PayInfo payinfodata = (PayInfo)payinfo.billList.elementAt(h);
			if(payinfodata!=null){
				payinfodata.needht = new Hashtable();		
				if(temphashtable!=null&&temphashtable.size()>0){
					Enumeration tempe = temphashtable.keys();
					while(tempe.hasMoreElements()){
						String tempkey = (String)tempe.nextElement();
						String tempvalue = (String)temphashtable.get(tempkey);
						if(Tool.isNullText(tempkey)||Tool.isNullText(tempvalue)){
							continue;
						}else{
							payinfodata.needht.put(tempkey, tempvalue);
						}
					}
				}
			}
		}
		
		return payinfo;
	}
	/**
	 * 请求并得到支付列表
	 * @return
	 */
	public static PayInfo getOnlyInstance() {
		// Returns null if the request or reply fails. Otherwise it returns a container whose
		// billList holds one fromBytes entry per count. The count is read as a single byte.
		PayInfo payInfo = null;
		Message msg = MsgHandler.createPayInfoList();
		if (!MsgHandler.waitForRequest(msg)) {
			return payInfo;
		}

		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return payInfo;
		} 
		payInfo = new PayInfo();
		payInfo.billList = new Vector();
		byte size = msg.getByte();
		for (int i = 0; i < size; i++) {
			payInfo.billList.addElement(fromBytes(msg));
		}
		return payInfo;	
	}
	
	/**
	 * 得到支付列表显示时的信息
	 * @return
	 */
	public String getPayListInfo() {
		// Builds one line per non-null entry: the title, a full-width colon, then info wrapped by
		// PowerString.makeColorString with colour 0xFFFF00. A null billList yields an empty
		// string.
		StringBuffer sb = new StringBuffer();
		if (billList != null) {
			int size = billList.size();
			for (int i = 0; i < size; i++) {
				PayInfo info = (PayInfo)billList.elementAt(i);
				if (info != null) {
					sb.append(info.title);
					sb.append("：");
					sb.append(PowerString.makeColorString(info.info, 0xFFFF00));
					sb.append("\n");
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * 菜单按下时的功能
	 */
	public boolean doMenuAction() {
		// Every listed type goes through doPayBill. CHARGE_TYPE_BANK only shows an alert. Any
		// other value falls out of the switch and returns true without doing anything.
		// CHARGE_DEFINE_TYPE_TENCENT is routed here, but doPayBill's switch has no case for it. It
		// therefore returns false unless processId differs from -1.
		switch (opeType) {
		case CHARGE_TYPE_CARD:
			return doPayBill();
		case CHARGE_TYPE_CMCC_OFFICIAL:
		case CHARGE_DEFINE_TYPE_SHUIZHU:
			return doPayBill();
		case CHARGE_TYPE_MO9:
		case CHARGE_TYPE_EGAMEFEE:
		case CHARGE_TYPE_ZHIFUBAO:
		case CHARGE_DEFINE_TYPE_LY:
		case CHARGE_DEFINE_TYPE_LB:        
		case CHARGE_DEFINE_TYPE_UNIONPAY:
		
		case CHARGE_DEFINE_TYPE_TENCENT:
		case CHARGE_TYPE_NEW_BANK:
		case CHARGE_DEFINE_TYPE_NINEONE_NEW:
		case CHARGE_DEFINE_TYPE_YYH:
		case CHARGE_DEFINE_TYPE_DL:
		case CHARGE_DEFINE_TYPE_QXZ:
		case CHARGE_DEFINE_TYPE_LM:
		case CHARGE_DEFINE_TYPE_OFFICIAL:
		case CHARGE_TYPE_MGW:
		case CHARGE_DEFINE_TYPE_QIHOONEW:
		case CHARGE_TYPE_XIAOMI:
		case CHARGE_TYPE_OPPO:
		case CHARGE_TYPE_VIVO:
		case CHARGE_DEFINE_TYPE_UNIPAY:
			return doPayBill();
		case CHARGE_TYPE_HUAWEI:
			return doPayBill();
		case CHARGE_TYPE_BANK:
			UIHandler.alertMessage("功能尚在开发中！");
			return true;
		}
		return true;
	}
	
	/**
	 * 点卡的处理
	 */
	public boolean doBillAction() {
		// The form reply carries the card number, then the password, in that order. A null form
		// reply means the form gave no result, and the method returns false without contacting the
		// server.
		GameForm gameForm = GameForm.createBillForm(title, remark);
		Message formMsg = GameForm.waitForGameForm(gameForm);
		if (formMsg == null) {
			return false;
		}
		String cardNumber = formMsg.getString();
		String cardPassword = formMsg.getString();
		Message msg = MsgHandler.createPayInfoBill(id, cardNumber, cardPassword);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return false;
		}
		// On success the server's first string is shown as is. The return value only reports that
		// the exchange completed.
		String alertMsg = msg.getString();
		UIHandler.alertMessage(alertMsg);
		return true;
	}
	
	/**
	 * 支付宝的处理
	 */
	public boolean doZhiFuBaoAction() {
		// aliInfo is shown before the request is sent. It was read only for CHARGE_TYPE_ZHIFUBAO
		// entries in fromBytes.
		UIHandler.alertMessage(aliInfo);
		Message msg = MsgHandler.createPayInfoZhiFuBao(id);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return false;
		}
		// The reply's first string is passed to Tool.platformRequest.
		String url= msg.getString();
		Tool.platformRequest(url);
		return true;
	}
	
	/**
	 * 点卡的处理
	 */
	public Message doCardPutMsg() {
		// Builds a 17002 request: opeType, a pair count, then that many key/value pairs. The count
		// 4 must match the four pairs below. Example: id 12 and money 100 add "defineId"/"12" and
		// "money"/"100" after the card fields. Returns null when the form gives no result.
		GameForm gameForm = GameForm.createBillForm(title, remark);
		Message formMsg = GameForm.waitForGameForm(gameForm);
		if (formMsg == null) {
			return null;
		}
		String cardNumber = formMsg.getString();
		String cardPassword = formMsg.getString();
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(4);
		pmsg.putString("defineId");pmsg.putString(id+"");
		pmsg.putString("cardNumber");pmsg.putString(cardNumber);
		pmsg.putString("cardPassword");pmsg.putString(cardPassword);
		pmsg.putString("money");pmsg.putString(money+"");
		return pmsg;
	}
	
	/**
	 * 支付宝的处理
	 */
	public Message doZhiFuBaoPutMsg() {
		// Same 17002 layout with two pairs, defineId and money.
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(2);
		pmsg.putString("defineId");pmsg.putString(id+"");
		pmsg.putString("money");pmsg.putString(money+"");
		return pmsg;
	}
	
	/**
	 * 短代
	 */
	public Message doDuanDaiPutMsg() {
		// Same 17002 layout with only the defineId pair. Most builders below share this exact
		// one-pair body.
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	/**
	 * mo9支付
	 */
	public Message doMO9PutMsg() {
		// Two pairs, defineId and money, so the count is 2.
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(2);
		pmsg.putString("defineId");pmsg.putString(id+"");
		
		
		pmsg.putString("money");pmsg.putString(money+"");
		Tool.debug("PayInfo.doCmccMMPutMsg() opeType = " + opeType + " ,id= " + id);
		return pmsg;
	}
	
	/**
	 * eGameFee支付
	 */
	public Message doEgameFeePutMsg() {
		// One pair, defineId, plus a debug trace.
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		
		
		Tool.debug("PayInfo.doCmccMMPutMsg() opeType = " + opeType + " ,id= " + id);
		return pmsg;
	}
	
	/**
	 * One pair, defineId, plus a debug trace.
	 */
	public Message doUnionpayPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		Tool.debug("PayInfo.doCmccMMPutMsg() opeType = " + opeType + " ,id= " + id);
		return pmsg;
	}
	
	
	/**
	 * 91支付
	 */
	public Message doBaiduNineOneMsg() {
		// One pair, defineId.
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	/**
	 * 水煮支付
	 */
	public Message doShuizhupayPutMsg() {
		// One pair, defineId. doPayBill also uses this builder for CHARGE_DEFINE_TYPE_QIHOONEW.
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		Tool.debug("PayInfo.doCmccMMPutMsg() opeType = " + opeType + " ,id= " + id);
		return pmsg;
	}

	
	/**
	 * One pair, defineId. Used for CHARGE_DEFINE_TYPE_LM.
	 */
	public Message doLeMengpayPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	/**
	 * One pair, defineId. Used for CHARGE_TYPE_XIAOMI.
	 */
	public Message doXiaoMipayPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	
	/**
	 * One pair, defineId. Used for CHARGE_DEFINE_TYPE_LB.
	 */
	public Message doLieBaopayPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	/**
	 * One pair, defineId. Used for CHARGE_TYPE_MGW.
	 */
	public Message doTangTengpayPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	
	/**
	 * One pair, defineId. Used for CHARGE_DEFINE_TYPE_DL.
	 */
	public Message doDangLepayPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}

	/**
	 * One pair, defineId. Used for CHARGE_DEFINE_TYPE_QXZ.
	 */
	public Message doQxzpayPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	/**
	 * One pair, defineId. Used for CHARGE_DEFINE_TYPE_LY.
	 */
	public Message doLieMoGePutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	/**
	 * One pair, defineId. Used for CHARGE_DEFINE_TYPE_YYH.
	 */
	public Message doYYHPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	/**
	 * One pair, defineId. Used for CHARGE_TYPE_OPPO.
	 */
	public Message doOPPOPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	
	/**
	 * One pair, defineId. Used for CHARGE_TYPE_HUAWEI.
	 */
	public Message doHuaWeiPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	/**
	 * One pair, defineId. Used for CHARGE_TYPE_VIVO.
	 */
	public Message doVivoPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		return pmsg;
	}
	
	
	/**
	 * One pair, defineId, plus a debug trace. No case in doPayBill calls this builder.
	 */
	public Message doMsdkpayPutMsg() {
		Message pmsg = new Message(17002);
		pmsg.putInt(opeType);
		pmsg.putInt(1);
		pmsg.putString("defineId");pmsg.putString(id+"");
		
		Tool.debug("PayInfo.doCmccMMPutMsg() opeType = " + opeType + " ,id= " + id);
		return pmsg;
	}

	
	/**
	 * 处理支付请求
	 */
	public boolean doPayBill() {
		// A processId other than -1, or opeType 59 (the value of CHARGE_DEFINE_TYPE_OFFICIAL),
		// sends the entry to the list UI instead of paying directly. fromBytes never sets
		// processId, so entries from getOnlyInstance keep the int default 0 and always take this
		// branch. Only entries whose "processId" key parsed to -1 reach the switch below.
		if(this.processId!=-1||
				59==opeType	){
			UIHandler.createPayInfoListUI2(this);
			return true;
		}
		
		Message msg = null ;
	        // Picks the request builder for the type. CHARGE_TYPE_NEW_BANK opens remark as a URL
	        // and returns at once. Types without a case return false without sending anything.
	        switch (opeType) {
		    case CHARGE_TYPE_CARD:
		    	msg = doCardPutMsg();//点卡
		        break;
		    case CHARGE_TYPE_ZHIFUBAO:
		    	msg = doZhiFuBaoPutMsg();//支付宝
		        break;
		    case CHARGE_TYPE_CMCC_OFFICIAL:
		    	msg = doDuanDaiPutMsg();//短代
		        break;
		    case CHARGE_TYPE_MO9:
		    	msg = doMO9PutMsg();//mo9
		        break;
		    case CHARGE_TYPE_EGAMEFEE:
		    	msg = doEgameFeePutMsg();//egamefee
		        break;
		    case CHARGE_TYPE_NEW_BANK:	    	
		    	Tool.platformRequest(this.remark);
		    	return true;
		    case CHARGE_DEFINE_TYPE_NINEONE_NEW://91支付新
		    	msg = doBaiduNineOneMsg();
		        break;
		    case CHARGE_DEFINE_TYPE_UNIONPAY:
		    	msg = doUnionpayPutMsg();
		        break;
		    case CHARGE_DEFINE_TYPE_SHUIZHU:
		    	msg = doShuizhupayPutMsg();
		        break;
		    case CHARGE_DEFINE_TYPE_LM:
		    	msg = doLeMengpayPutMsg();
		        break;
		    case CHARGE_TYPE_MGW:
		    	msg = doTangTengpayPutMsg();
		        break;
		    case CHARGE_DEFINE_TYPE_LY:
		    	msg = doLieMoGePutMsg();
		        break;
		    case CHARGE_DEFINE_TYPE_QIHOONEW:
		    	msg = doShuizhupayPutMsg();
		        break;
		    case CHARGE_TYPE_XIAOMI:
		    	msg = doXiaoMipayPutMsg();
		        break;
		    case CHARGE_TYPE_OPPO:
		    	msg = doOPPOPutMsg();
		        break;
		    case CHARGE_TYPE_HUAWEI:
		    	msg = doHuaWeiPutMsg();
		        break;
		    case CHARGE_TYPE_VIVO:
		    	msg = doVivoPutMsg();
		        break;
		    case CHARGE_DEFINE_TYPE_LB:
		    	msg = doLieBaopayPutMsg();
		        break;
		    case CHARGE_DEFINE_TYPE_YYH:
		    	msg = doYYHPutMsg();
		        break;
		    case CHARGE_DEFINE_TYPE_DL:
		    	msg = doDangLepayPutMsg();
		        break;
		    case CHARGE_DEFINE_TYPE_QXZ:
		    	msg = doQxzpayPutMsg();
		        break;
	        default :
	        	return false;
	        }
	    
	        // Only doCardPutMsg can return null here, when the card form gives no result.
	        if(msg==null){
	        	return false;
	        }
	        
	        if (!MsgHandler.waitForRequest(msg)) {
				return false;
			}
			msg = MsgHandler.getReceiveMsg();
			if (msg == null) {
				return false;
			} 
			
			// A negative result code is followed by an error string, which is shown, and the call
			// fails. Otherwise a status string, a seqId and a pair count come first and are read
			// to keep the stream aligned.
			int rs=msg.getInt();
			if(rs<0){
				String tempstr = msg.getString();
				UIHandler.alertMessage(tempstr);
				return false;
			}
			msg.getString();//status3
			msg.getInt();//seqId
			int paramsize = msg.getInt();//params
			
			
			String Cardmessage = "";
			String description = "";
			String instruction = "";
			String sigData = "";
			String mo9_address="";
			String payUrl = "";
			// Every pair must be read even when its key is ignored, because later keys follow it
			// in the stream. Keys other than those captured here are discarded. The cmcc keys are
			// matched with endsWith, so any prefix before them is accepted.
			for(int j=0;j<paramsize;j++){
				String strKey = msg.getString();
				String strValue = msg.getString();
								
				if(strKey.equals("Cardmessage")){
					//点卡-充值信息
					Cardmessage = strValue;
				}else if(strKey.equals("sig")
						||strKey.equals("partner")
						||strKey.equals("seller")
						||strKey.equals("outTradeNo")
						||strKey.equals("subject")
						||strKey.equals("body")
						||strKey.equals("total_fee")
						||strKey.equals("notify_url")){
					//支付宝-preInfo,已前台处理,后台的这些参数可以忽略
				}else if(strKey.equals("description")){
					//短代-计费点信息
					description = strValue;					
				}else if(strKey.equals("instruction")){
					//短代-发送地址
					instruction = strValue;
				}else if(strKey.equals("sigData")){
					//支付宝-传给sdk的参数
					sigData = strValue;				
				}else if(strKey.endsWith("cmcc_useSms")
						||strKey.endsWith("cmcc_isRepeated")
						||strKey.endsWith("cmcc_userId")
						||strKey.endsWith("cmcc_billingIndex")
						||strKey.endsWith("cmcc_cpParam")){
					//mm无用的参数
				}else if(strKey.equals("mo9_pay_to_email")
						||strKey.equals("mo9_version")
						||strKey.equals("mo9_notify_url")
						||strKey.equals("mo9_invoice")
						||strKey.equals("mo9_payer_id")
						||strKey.equals("mo9_lc")
						||strKey.equals("mo9_amount")
						||strKey.equals("mo9_currency")
						||strKey.equals("mo9_item_name")
						||strKey.equals("mo9_app_id")
						||strKey.equals("mo9_sign")
						||strKey.equals("mo9_url")){
					//mo9的无用参数	
				}else if(strKey.equals("mo9_address")){
					///mo9支付-发送地址
					mo9_address = strValue;
				}else if(strKey.equals("payUrl")){
					//解析重定向的URL
					payUrl=strValue;
					
				}
				
				
				//其它都先不做处理了
				
			}
			
			// Acts on the captured values by type. Types with no case here, such as the one-pair
			// builders for XIAOMI or OPPO, simply return true once the request succeeds. For
			// CHARGE_TYPE_CMCC_OFFICIAL, the SMS in instruction is sent only if the confirmation
			// dialog returns 10. Any other answer returns false.
			switch (opeType) {
			case CHARGE_TYPE_CARD:
	        	UIHandler.alertMessage(Cardmessage);
	        	break;
	        case CHARGE_TYPE_ZHIFUBAO:
	        	ZFBManager.doPay(sigData);
	        	break;
	        case CHARGE_TYPE_CMCC_OFFICIAL:
	        	int ask = UIHandler.waitForTwiceSureUI(GameText.getText(15), description, 6);
				if (ask != 10) {	
					return false;
				}
				com.belteria.common.Tool.doSendMsg(instruction);
	        	break;
	        case CHARGE_TYPE_MO9:
	        	Tool.platformRequest(mo9_address);
	        	break;
	        case CHARGE_DEFINE_TYPE_UNIONPAY:
	        	Tool.platformRequest(payUrl);
	        	return true;	        	
	        	
	        }
			
			
		return true;

	}
	
	
	
	/**
	 * 请求mo9快捷支付提示
	 */
	public static void doMo9Show() {
		// Sends request 17007. When the reply's boolean is true, the following string becomes the
		// prompt for doMo9Pay with a confirmation step. A failed request or a false flag returns
		// silently.
		Message msg;
		msg = new Message(17007);
		
		if (!MsgHandler.waitForRequest(msg)) {
			return ;
		}
		
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return ;
		} 
		
		boolean isUpdate=msg.getBoolean();
		if(isUpdate){
			String info = msg.getString();
			doMo9Pay(true, info);
		}
	
	}

	/**
	 * mo9快捷支付
	 */
	public static void doMo9Pay(boolean isAsk, String info) {
		// With isAsk set, the request is sent only if the dialog returns 10. With isAsk false it
		// is sent straight away.
		if(isAsk){
			int ask = UIHandler.waitForTwiceSureUI("MO9快捷支付", info, 3);
			if (ask != 10) {	
				return;
			}		
		}
			
		Message msg;
			msg = new Message(17006);
		
			
		
		if (!MsgHandler.waitForRequest(msg)) {
			return ;
		}
		
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return ;
		} 
		
		// Uses the same reply layout as doPayBill: a result code, then on success a status string,
		// a seqId and the pairs.
		int rs=msg.getInt();
		if(rs<0){
			String tempstr = msg.getString();
			UIHandler.alertMessage(tempstr);
			return ;
		}
		msg.getString();//status3
		msg.getInt();//seqId
		int paramsize = msg.getInt();//params
		
		String mo9_address="";
		for(int j=0;j<paramsize;j++){
			String strKey = msg.getString();
			String strValue = msg.getString();
							
			if(strKey.equals("mo9_address")){
				///mo9支付-发送地址
				mo9_address = strValue;
			}
			
			
			
			//其它都先不做处理了
			
		}
		// If no mo9_address pair arrived, the initial empty string is passed as is.
		Tool.platformRequest(mo9_address);
	}


	

	/** 计费点Id */
	int id;
	/** 金额 */
	int money;
	/** 计费标题 */
	String title;
	/** 计费信息 */
	String info;
	/** 计费提示 */
	String remark;
	/** 支付宝计费提示 */
	String aliInfo;
	/** 支付宝计费url */
	String aliURL;
	/** 支付类型 */
	byte opeType = CHARGE_TYPE_CARD;

	/**
	 * Extra key/value pairs copied from the shared block of a getNewOnlyInstance reply. They are
	 * sent back in the next getNewOnlyInstance request for this entry.
	 */
	Hashtable needht;
	/**
	 * Set from the "processId" reply key for list entries and from the trailing int for the
	 * container. doPayBill treats any value other than -1 as a reason to open the list UI.
	 */
	public int processId;
	Hashtable nowht;
	/**
	 * Holds PayInfo entries. It is null until one of the list-fetching factories fills it.
	 */
	Vector billList;
	/**
	 * Parsed from the "isValid" key. It is not read within this class.
	 */
	public int isValid;
	public static boolean isMo9AutoPayOpen=false;


	
	/**
	 * @return billList
	 */
	public Vector getBillList() {
		return billList;
	}
	/**
	 * @return title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @return info
	 */
	public String getInfo() {
		return info;
	}
	
}
