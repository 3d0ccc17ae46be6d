/*
 * Maps each named MTOP call, H5 page or application credential to three strings, one per
 * deployment environment, and returns the one an environment asks for through the IEnvEnum
 * accessors. Each constant passes its strings by position to the constructor, which stores them
 * once; the private fields are assigned only there, so every later lookup is a plain read. Some
 * values are complete request URLs. Some end in an open query parameter such as "id=" or
 * "orderId=" that a caller appends a value to. Others are String.format patterns whose %s
 * placeholders must be filled in the order they appear.
 */
package com.lanrorel.initmtop;

/**
 * MTOP支持的路由环境设置
 */
public enum ApiEnvEnum implements IEnvEnum {
	
	/**
	 * 自动登录
	 */
	TOP_AUTO_LOGIN("https://api.m.taobao.com/rest/api3.do?api=com.taobao.client.sys.autoLogin&v=v3",
			"https://api.wapa.taobao.com/rest/api3.do?api=com.taobao.client.sys.autoLogin&v=v3", 
			"https://api.waptest.taobao.com/rest/api3.do?api=com.taobao.client.sys.autoLogin&v=v3"),

	/**
	 * 登陆获取Token
	 */
	TOP_GET_APP_TOKEN("https://api.m.taobao.com/rest/api2.do?api=com.taobao.client.sys.getAppToken&v=*",
			"https://api.wapa.taobao.com/rest/api2.do?api=com.taobao.client.sys.getAppToken&v=*",
			"https://api.waptest.taobao.com/rest/api2.do?api=com.taobao.client.sys.getAppToken&v=*"),

	/**
	 * 登录
	 */
	TOP_LOGIN("https://api.m.taobao.com/rest/api3.do?api=com.taobao.client.sys.login&v=v3",
			"https://api.wapa.taobao.com/rest/api3.do?api=com.taobao.client.sys.login&v=v3",
			"https://api.waptest.taobao.com/rest/api3.do?api=com.taobao.client.sys.login&v=v3"),
	
	/**
	 * 获取验证码
	 */
	TOP_CHECKCODE("http://api.m.taobao.com/rest/api3.do?api=com.taobao.client.sys.checkcode&v=*",
			"http://api.wapa.taobao.com/rest/api3.do?api=com.taobao.client.sys.checkcode&v=*",
			"http://api.waptest.taobao.com/rest/api3.do?api=com.taobao.client.sys.checkcode&v=*"),
	
	/**
	 * 购物车列表
	 */
	TOP_CARTLIST("http://api.m.taobao.com/rest/api3.do?api=mtop.trade.queryBagList&v=2.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.trade.queryBagList&v=2.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.trade.queryBagList&v=2.0"),
	
	/**
	 * 购物车删除一个
	 */
	TOP_CARTDELETE("http://api.m.taobao.com/rest/api3.do?api=mtop.trade.deleteBag&v=2.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.trade.deleteBag&v=2.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.trade.deleteBag&v=2.0"),
	
	/**
	 * 购物车删除全部
	 */
	TOP_CARTDELETEALL("http://api.m.taobao.com/rest/api3.do?api=mtop.trade.batchDelBag&v=2.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.trade.batchDelBag&v=2.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.trade.batchDelBag&v=2.0"),
	
	/**
	 * 商品预创建
	 */
	TOP_PRE_CREATE_ORDER("http://api.m.taobao.com/rest/api3.do?api=mtop.o2o.crm.precreateorder&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.o2o.crm.precreateorder&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.o2o.crm.precreateorder&v=1.0"),
	/**
	 * 订单列表
	 */
	TOP_ORDERLIST("http://api.m.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0"),
	/**
	 * 获取销售订单统计信息接口
	 */
	TOP_ORDER_STATISTIC("http://api.m.taobao.com/rest/api3.do?api=mtop.taobao.OpOrderStatisticService.get&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.taobao.OpOrderStatisticService.get&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.taobao.OpOrderStatisticService.get&v=1.0"),
	/**
	 * 获取导购员个人信息
	 */
	TOP_MY_INFO("http://api.m.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getSalesMsg&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getSalesMsg&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getSalesMsg&v=1.0"),
	/**
	 * 获取分类列表
	 */
	TOP_CATALOG_LIST("http://api.m.taobao.com/rest/api3.do?api=com.taobao.search.api.getCatInfoInShop&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=com.taobao.search.api.getCatInfoInShop&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=com.taobao.search.api.getCatInfoInShop&v=1.0"),
	/**
	 * 获取商品列表
	 */
	TOP_ITEM_LIST("http://api.m.taobao.com/rest/api3.do?api=com.taobao.detail.queryShopItems&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=com.taobao.detail.queryShopItems&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=com.taobao.detail.queryShopItems&v=1.0"),
	/**
	 * 获取支付宝信息
	 */
	TOP_GET_ALIPAY("http://api.m.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getAlipay&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getAlipay&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.taobao.mTopOpSalesService.getAlipay&v=1.0"),
	/**
	 * 获取待核销状态
	 */
	TOP_GET_DELIVERY("http://api.m.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.order.queryOrderList&v=1.0"),
	/**
	 * 获取订单详情
	 */
	TOP_GET_ORDER_DETAIL("http://api.m.taobao.com/rest/api3.do?api=mtop.order.queryOrderDetail&v=1.0",
    		"http://api.wapa.taobao.com/rest/api3.do?api=mtop.order.queryOrderDetail&v=1.0",
    		"http://api.waptest.taobao.com/rest/api3.do?api=mtop.order.queryOrderDetail&v=1.0"),
	/**
	 * 获取核销码id
	 */
	TOP_GET_CONSUME_ID("http://api.m.taobao.com/rest/api3.do?api=mtop.eticket.wirelessQueryCodes&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.eticket.wirelessQueryCodes&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.eticket.wirelessQueryCodes&v=1.0"),
	/**
	 * 核销验证码验证核销
	 */
	TOP_DELIVERY_BEFORE_CONSUME("http://api.m.taobao.com/rest/api3.do?api=mtop.eticket.wirelessbeforeconsume&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.eticket.wirelessbeforeconsume&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.eticket.wirelessbeforeconsume&v=1.0"),
	/**
	 * 核销
	 */
	TOP_DELIVERY_CONSUME("http://api.m.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsume&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsume&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsume&v=1.0"),
	/**
	 * 重新核销
	 */
	TOP_DELIVERY_CONSUME_VERIFY("http://api.m.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsumeVerify&v=1.0",
			"http://api.wapa.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsumeVerify&v=1.0",
			"http://api.waptest.taobao.com/rest/api3.do?api=mtop.eticket.wirelessConsumeVerify&v=1.0"),
	/**
	 * 商品详情链接
	 */
	URL_ITEM_DETAIL("http://h5.m.taobao.com/daogoubao/detail.html?id=",
			"http://wapp.wapa.taobao.com/daogoubao/detail.html?id=",
			"http://wapp.waptest.taobao.com/daogoubao/detail.html?id="),
	/**
	 * 我的绩效
	 */
	URL_MY_PERFORMANCE("http://h5.m.taobao.com/daogoubao/performance.html",
			"http://h5.wapa.taobao.com/daogoubao/performance.html",
			"http://h5.waptest.taobao.com/daogoubao/performance.html"),
	/**
	 * 店铺会员卡详情
	 */
	URL_VIP_CARD("http://h5.m.taobao.com/daogoubao/vip.html?seller_id=",
			"http://h5.wapa.taobao.com/daogoubao/vip.html?seller_id=",
			"http://h5.waptest.taobao.com/daogoubao/vip.html?seller_id="),
	/**
	 * 绑定支付宝
	 */
	URL_BIND_ALIPAY("http://h5.m.taobao.com/daogoubao/bindpay.html",
			"http://h5.wapa.taobao.com/daogoubao/bindpay.html",
			"http://h5.waptest.taobao.com/daogoubao/bindpay.html"),
	/**
	 * 软件升级
	 */
	URL_UPGRADE("http://h5.m.taobao.com/daogoubao/download.html",
			"http://h5.wapa.taobao.com/daogoubao/download.html",
			"http://h5.waptest.taobao.com/daogoubao/download.html"),
	/**
	 * 订单详情
	 */
	URL_ORDER_DETAIL("http://h5.m.taobao.com/daogoubao/order_detail.html?orderId=",
			"http://h5.wapa.taobao.com/daogoubao/order_detail.html?orderId=",
			"http://h5.waptest.taobao.com/daogoubao/order_detail.html?orderId="),
	/**
	 * 获取服务器时间
	 */
	TOP_GET_TIME_STAMP("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp&v=*",
					   "http://api.wapa.taobao.com/rest/api3.do?api=mtop.common.getTimestamp&v=*",
					   "http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp&v=*"),
	
	/**
	 * AppKey
	 */
	APPKEY("YOUR_APP_KEY",
			"YOUR_APP_KEY",
			"YOUR_TEST_APP_KEY"),
	/**
	 * AppSecret
	 */
	APP_SECRET("YOUR_APP_SECRET",
			"YOUR_APP_SECRET",
			"YOUR_TEST_APP_SECRET"),
	/**
	 * 获取商品详情信息
	 */
	COMMODITY_DETALI("http://hws.m.taobao.com/cache/wdetail/5.0/?id=%s&store_id=%s",
			"http://hws.wapa.taobao.com/cache/wdetail/5.0/?id=%s&store_id=%s",
			"http://item.daily.taobao.net/modulet/v5/wdetailEsi.do?id=%s&store_id=%s"),
	/**
	 * 获取商品详情信息 带区域信息
	 */
	COMMODITY_DETALI_AREA("http://hws.m.taobao.com/cache/wdetail/5.0/?id=%s&areaId=%s&area=%s",
			"http://hws.wapa.taobao.com/cache/wdetail/5.0/?id=%s&areaId=%s&area=%s",
			"http://item.daily.taobao.net/modulet/v5/wdetailEsi.do?id=%s&areaId=%s&area=%s"),
	/**
	 * 核销二维码链接的H5页面，需要加上应有参数
	 *  %s  storeId,eticketOrderId,eticketCode,eticketToken 按顺序来
	 */
	VERIFICATION_CODE_DETALI_AREA("http://h5.m.taobao.com/o2o/portal/orderAssoCollection.html?storeId=%s&eticketOrderId=%s&eticketCode=%s&eticketToken=%s",
								"http://h5.wapa.taobao.com/o2o/portal/orderAssoCollection.html?storeId=%s&eticketOrderId=%s&eticketCode=%s&eticketToken=%s",
								"http://wapp.waptest.taobao.com/o2o/portal/orderAssoCollection.html?storeId=%s&eticketOrderId=%s&eticketCode=%s&eticketToken=%s");

	/**
	 * Production value, taken from the first argument of every constant; for the MTOP calls this
	 * is the api.m.taobao.com host.
	 */
	private String prodUrl;
	/**
	 * Test value, taken from the third constructor argument even though it is declared before
	 * devUrl; for most constants this is the waptest host.
	 */
	private String testUrl;
	/**
	 * Dev value, taken from the second constructor argument; for most constants this is the wapa
	 * host.
	 */
	private String devUrl;

	ApiEnvEnum(String prodUrl, String devUrl, String testUrl) {
		// Each field is assigned by name rather than by position, so the order of these three
		// statements has no effect; only the parameter order decides which string lands in which
		// field.
		this.prodUrl = prodUrl;
		this.testUrl = testUrl;
		this.devUrl = devUrl;
	}

	/**
	 * Returns the first constructor argument as stored. For pattern constants the caller must
	 * still format it: for COMMODITY_DETALI, String.format(value, itemId, storeId) fills id first
	 * and store_id second. For COMMODITY_DETALI_AREA, three values fill id, areaId and area in
	 * that order.
	 */
	@Override
	public String prodValue() {
		return prodUrl;
	}

	/**
	 * Returns the second constructor argument, the middle string of each constant, not the last
	 * one.
	 */
	@Override
	public String devValue() {
		return devUrl;
	}

	/**
	 * Returns the third constructor argument, the last string of each constant. For
	 * VERIFICATION_CODE_DETALI_AREA, its four %s slots take storeId, eticketOrderId, eticketCode
	 * and eticketToken in that order; passing fewer arguments makes String.format throw.
	 */
	@Override
	public String testValue() {
		return testUrl;
	}
}
