/*
 * Sends each kind of client request to its own server endpoint by passing it, together with the
 * caller's response handler, to ApiClient under a fixed relative path. No method here builds,
 * checks or stores anything: the request is forwarded unchanged, and the reply reaches the caller
 * only through the AsyncHttpResponseHandler it supplied. Most endpoints go out with
 * ApiClient.post; a few use ApiClient.get, and one uses postWithExtra to carry an extra target
 * string. Several endpoints are reachable through two methods, and some request types go to more
 * than one endpoint, so the method called, not the request type, decides where a request goes.
 */
package cn.obdelia.net;

import cn.obdelia.common.net.AddressDeleteRequest;
import cn.obdelia.common.net.AddressManagerRequest;
import cn.obdelia.common.net.AddressSetDefultRequest;
import cn.obdelia.common.net.AllChannelRequest;
import cn.obdelia.common.net.AllUserAddressRequest;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.BindThirdPartyRequest;
import cn.obdelia.common.net.CensusesMovieVoucherReq;
import cn.obdelia.common.net.ChangeChannelRequest;
import cn.obdelia.common.net.ChangePassRequest;
import cn.obdelia.common.net.CheckRedRequest;
import cn.obdelia.common.net.CommentListRequest;
import cn.obdelia.common.net.CommonUseChannelRequest;
import cn.obdelia.common.net.ConfirmOrderByTicketRequest;
import cn.obdelia.common.net.ConfirmOrderRequest;
import cn.obdelia.common.net.ConfirmReserveRequest;
import cn.obdelia.common.net.ConsumeDetailListRequest;
import cn.obdelia.common.net.CreateUserRequest;
import cn.obdelia.common.net.CustomLoginRequest;
import cn.obdelia.common.net.DuplicateUsernameRequest;
import cn.obdelia.common.net.EPGRequest;
import cn.obdelia.common.net.EditInfoRequest;
import cn.obdelia.common.net.ExchangeCoinRequest;
import cn.obdelia.common.net.FindAccountRequest;
import cn.obdelia.common.net.GetFreeSeeMovieInfoRequest;
import cn.obdelia.common.net.GetVodPlayParamsRequest;
import cn.obdelia.common.net.GhsBuyShareRequest;
import cn.obdelia.common.net.InformServerShareResultRequest;
import cn.obdelia.common.net.LotteryListRequest;
import cn.obdelia.common.net.MovieLotteryListRequest;
import cn.obdelia.common.net.MyFriendlListRequest;
import cn.obdelia.common.net.MyVoteInfosListRequest;
import cn.obdelia.common.net.OneChannelProgramRequest;
import cn.obdelia.common.net.OrderDetailRequest;
import cn.obdelia.common.net.PersonalInfoRequest;
import cn.obdelia.common.net.PreOrderRequest;
import cn.obdelia.common.net.ProductBuyNamListRequest;
import cn.obdelia.common.net.ProductDetailRequest;
import cn.obdelia.common.net.ProgramDetailRequest;
import cn.obdelia.common.net.ProgramInfoDetailRequest;
import cn.obdelia.common.net.ProgramInfoRequest;
import cn.obdelia.common.net.ReplayScheduleRequest;
import cn.obdelia.common.net.ReserveDeleteRequest;
import cn.obdelia.common.net.ReserveListRequest;
import cn.obdelia.common.net.ReserveRequest;
import cn.obdelia.common.net.SendShareFreeSeeMovieSuccessReq;
import cn.obdelia.common.net.SubmitCommentRequest;
import cn.obdelia.common.net.TelMsgRequest;
import cn.obdelia.common.net.ThirdPartyFirstLoginRequest;
import cn.obdelia.common.net.ThirdPartyLoginRequest;
import cn.obdelia.common.net.UnBindThirdPartyRequest;
import cn.obdelia.common.net.UploadImgRequest;
import cn.obdelia.common.net.VersionInfoRequest;
import cn.obdelia.common.net.VodProgsListRequest;
import cn.obdelia.common.net.VodRecordRequest;
import cn.obdelia.common.net.VoteInfoRequest;
import cn.obdelia.common.net.VoteNameListRequest;
import cn.obdelia.common.net.VoteRequest;
import cn.obdelia.common.net.js.VodDetailRequest;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * @description: api请求类
 */
public class ApiRequests {

    public static void init() {
    }


    /**
     * 删除收货地址
     * @param request
     * @param handler
     */
    public static void deleteAddress(AddressDeleteRequest request, AsyncHttpResponseHandler handler) {
        // The request object alone tells the server what to remove; nothing here adds or checks an
        // identifier before posting.
        ApiClient.post("personal/del_receive", request, handler);
    }

    /**
     * 新增收货地址
     * @param request
     * @param handler
     */
    public static void manageAddress(AddressManagerRequest request, AsyncHttpResponseHandler handler) {
        // Shares the personal/ prefix with the other address calls (del_receive, default_receive,
        // all_address); only the last path segment selects the action.
        ApiClient.post("personal/receive", request, handler);
    }

    /**
     * 设置默认收货地址
     * @param request
     * @param handler
     */
    public static void setDefaultAddress(AddressSetDefultRequest request, AsyncHttpResponseHandler handler) {
        // No local state is changed here, so anything showing the current default must be
        // refreshed from the reply or a later address fetch.
        ApiClient.post("personal/default_receive", request, handler);
    }

    /**
     * 获取所有频道
     * @param request
     * @param handler
     */
    public static void getAllChannels(AllChannelRequest request, AsyncHttpResponseHandler handler) {
        // Channel lists come from the controller/ prefix, shared only with getFavouriteChannels;
        // changeChannel goes under prog/ instead.
        ApiClient.post("controller/newest_all_channel", request, handler);
    }

    /**
     * 获取所有收货地址
     * @param request
     * @param handler
     */
    public static void getAllAddresses(AllUserAddressRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as send(AllUserAddressRequest) near the end of the class; editing one
        // path leaves the other unchanged, so their callers would then reach different endpoints.
        ApiClient.post("personal/all_address", request, handler);
    }

    /**
     * 解绑手机号码
     * @param request
     * @param handler
     */
    public static void unbindPhone(BaseRequest request, AsyncHttpResponseHandler handler) {
        // Takes a plain BaseRequest, so the compiler gives no type check on what is sent; its
        // counterpart bindPhone takes an EditInfoRequest instead.
        ApiClient.post("register/unbind_phone", request, handler);
    }

    /**
     * 三方绑定
     * @param request
     * @param handler
     */
    public static void bindThirdParty(BindThirdPartyRequest request, AsyncHttpResponseHandler handler) {
        // Bind and unbind (third_bind, third_unbind) both sit under register/, next to the two
        // third-party login paths.
        ApiClient.post("register/third_bind", request, handler);
    }

    /**
     * 观影券每次使用统计接口
     * @param req
     */
    public static void reportVoucherUsage(CensusesMovieVoucherReq req) {
        // No handler is taken from the caller; a new AsyncHttpResponseHandler is made for each
        // call, so the caller gets no callback and cannot tell whether the count was recorded.
        ApiClient.post("movievoucher/voucher_usage_count", req, new AsyncHttpResponseHandler());
    }

    /**
     * 频道切换
     * @param request
     * @param handler
     */
    public static void changeChannel(ChangeChannelRequest request, AsyncHttpResponseHandler handler) {
        // Switching channels is posted under prog/, not under controller/ where the channel lists
        // are fetched.
        ApiClient.post("prog/change_channel", request, handler);
    }

    /**
     * 修改密码
     * @param request
     * @param handler
     */
    public static void changePassword(ChangePassRequest request, AsyncHttpResponseHandler handler) {
        // Differs from changePasswordByAccount only in prefix, personal/ here and findaccount/
        // there; both paths end in change_password, so check the prefix when editing either.
        ApiClient.post("personal/change_password", request, handler);
    }

    /**
     * 个人中心红点检测
     * @param request
     * @param handler
     */
    public static void checkRedNew(CheckRedRequest request, AsyncHttpResponseHandler handler) {
        // Whatever the reply holds is read only in the caller's handler; nothing here caches it.
        ApiClient.post("personal/is_red_new", request, handler);
    }

    /**
     * 获取评论列表
     * @param request
     * @param handler
     */
    public static void getCommentList(CommentListRequest request, AsyncHttpResponseHandler handler) {
        // Reading uses prog/new_comment_list, while writing uses prog/new_comment through
        // submitComment or sendRequest(SubmitCommentRequest).
        ApiClient.post("prog/new_comment_list", request, handler);
    }

    /**
     * 获取我的常用频道列表
     * @param request
     * @param handler
     */
    public static void getFavouriteChannels(CommonUseChannelRequest request, AsyncHttpResponseHandler handler) {
        // Favourite channels share the controller/ prefix with getAllChannels.
        ApiClient.post("controller/my_favourite_chan", request, handler);
    }

    /**
     * 门票抵用，购买商品
     * @param request
     * @param handler
     */
    public static void confirmOrderByTicket(ConfirmOrderByTicketRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as send(ConfirmOrderByTicketRequest); changing one leaves the other
        // pointing at the old endpoint.
        ApiClient.post("goods/orderByTicket", request, handler);
    }

    /**
     * 购买商品
     * @param request
     * @param handler
     */
    public static void confirmOrder(ConfirmOrderRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as send(ConfirmOrderRequest) further down; the two must be edited
        // together to keep their callers on one endpoint.
        ApiClient.post("goods/order", request, handler);
    }

    /**
     * 确认预约
     * @param request
     * @param handler
     */
    public static void confirmReserve(ConfirmReserveRequest request, AsyncHttpResponseHandler handler) {
        // Confirms a reservation under personal/, while new reservations are posted to
        // prog/reserve by reserveProgram and reserve.
        ApiClient.post("personal/confirm_reserve", request, handler);
    }

    /**
     * 获取积分明细列表
     * @param request
     * @param handler
     */
    public static void getCoinDetails(ConsumeDetailListRequest request, AsyncHttpResponseHandler handler) {
        // All parameters must already be set on the request before the call, because this method
        // adds none.
        ApiClient.post("personal/get_coin", request, handler);
    }

    /**
     * 创建用户
     * @param request
     * @param handler
     */
    public static void createUser(CreateUserRequest request, AsyncHttpResponseHandler handler) {
        // Account creation, login and the name check all post under register/;
        // checkUsernameDuplicate is a separate call, so nothing here makes it run before
        // createUser.
        ApiClient.post("register/create_user", request, handler);
    }

    /**
     * 自定义登陆
     * @param request
     * @param handler
     */
    public static void login(CustomLoginRequest request, AsyncHttpResponseHandler handler) {
        // This login is separate from the two third-party login paths, b_third_login and
        // b_third_login_first.
        ApiClient.post("register/login", request, handler);
    }

    /**
     * 检查用户名是否重复
     * @param request
     * @param handler
     */
    public static void checkUsernameDuplicate(DuplicateUsernameRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("register/name_duplicate", request, handler);
    }

    /**
     * 获取EPG
     * @param request
     * @param handler
     */
    public static void getDoubleSevenEpg(EPGRequest request, AsyncHttpResponseHandler handler) {
        // The only EPG call in the class, posted under prog/ like the other programme calls.
        ApiClient.post("prog/double_seven_epg", request, handler);
    }

    /**
     * 绑定手机号码
     * @param request
     * @param handler
     */
    public static void bindPhone(EditInfoRequest request, AsyncHttpResponseHandler handler) {
        // Takes the same EditInfoRequest type as editInfo but posts to register/bind_phone instead
        // of personal/edit_info; post(EditInfoRequest) sends to this same path.
        ApiClient.post("register/bind_phone", request, handler);
    }

    /**
     * 兑换码
     * @param request
     * @param handler
     */
    public static void exchangeCode(ExchangeCoinRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("personal/exchange_code", request, handler);
    }

    /**
     * 根据账户找回密码，修改密码
     * @param request
     * @param handler
     */
    public static void changePasswordByAccount(FindAccountRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("findaccount/change_password", request, handler);
    }

    /**
     * 获取分享的免费观影券信息
     * @param request
     * @param handler
     */
    public static void shareVoucher(GetFreeSeeMovieInfoRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as sendRequest(GetFreeSeeMovieInfoRequest); a change to one does not
        // reach the other.
        ApiClient.post("movievoucher/voucher_share", request, handler);
    }

    /**
     * 获取播放参数
     * @param request
     * @param handler
     */
    public static void getSearchPlayParams(GetVodPlayParamsRequest request, AsyncHttpResponseHandler handler) {
        // Play parameters are the only call under the search/ prefix.
        ApiClient.post("search/search_result_play_param", request, handler);
    }

    /**
     * 分享成功后确认
     * @param request
     * @param handler
     */
    public static void shareAuctionDone(GhsBuyShareRequest request, AsyncHttpResponseHandler handler) {
        // Sent with ApiClient.get rather than post; shareCoin also uses get under the same
        // auction/ prefix.
        ApiClient.get("auction/share_done", request, handler);
    }

    /**
     * 分享订单后通知服务器
     * @param request
     * @param handler
     */
    public static void shareOrderResult(InformServerShareResultRequest request, AsyncHttpResponseHandler handler) {
        // Also sent with get, unlike the other goods/ calls apart from preOrder.
        ApiClient.get("goods/share_order", request, handler);
    }

    /**
     * 获取获得的抽奖券列表
     * @param request
     * @param handler
     */
    public static void getEcoupons(LotteryListRequest request, AsyncHttpResponseHandler handler) {
        // Lottery coupons come from personal/get_ecoupon, while movie vouchers come from
        // movievoucher/voucher_list through getVoucherList.
        ApiClient.post("personal/get_ecoupon", request, handler);
    }

    /**
     * 获取观影券列表
     * @param request
     * @param handler
     */
    public static void getVoucherList(MovieLotteryListRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("movievoucher/voucher_list", request, handler);
    }

    /**
     * 获取好友列表
     * @param request
     * @param handler
     */
    public static void getFriends(MyFriendlListRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("personal/userfriends", request, handler);
    }

    /**
     * 获取已投票的节目列表
     * @param request
     * @param handler
     */
    public static void getMyVotes(MyVoteInfosListRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as request(MyVoteInfosListRequest); both must change together to stay
        // on one endpoint.
        ApiClient.post("personal/my_vote_list", request, handler);
    }

    /**
     * 获取某个频道节目单的相关信息
     * @param request
     * @param handler
     */
    public static void getChannelPrograms(OneChannelProgramRequest request, AsyncHttpResponseHandler handler) {
        // Channel schedules go out with get, whereas the programme lookups below post under the
        // same prog/ prefix.
        ApiClient.get("prog/chan_progs", request, handler);
    }

    /**
     * 获取某个商品订单详情
     * @param request
     * @param handler
     */
    public static void getOrderDetail(OrderDetailRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("goods/order_detail", request, handler);
    }

    /**
     * 获取用户信息
     * @param request
     * @param handler
     */
    public static void getPersonalInfo(PersonalInfoRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as send(PersonalInfoRequest) at the end of the class.
        ApiClient.post("personal/get_info", request, handler);
    }

    /**
     * 订单预约
     * @param request 请求参数
     * @param handler 处理被调函数
     */
    public static void preOrder(PreOrderRequest request, AsyncHttpResponseHandler handler) {
        // Pre-order uses get while the confirming order calls post under goods/; nothing here
        // links the two, so the caller decides their order.
        ApiClient.get("goods/pre_order", request, handler);
    }

    /**
     * 获取商品购买用户列表
     * @param request
     * @param handler
     */
    public static void getOrderUsers(ProductBuyNamListRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("goods/order_users", request, handler);
    }

    /**
     * 获取商品详细信息
     * @param request
     * @param handler
     */
    public static void getGoodsDetail(ProductDetailRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("goods/goods_detail", request, handler);
    }

    /**
     * 获取节目信息
     * @param request
     * @param handler
     */
    public static void getProgram(ProgramDetailRequest request, AsyncHttpResponseHandler handler) {
        // The three programme lookups differ only in the last path segment (program, detail,
        // brief_new), each with its own request type.
        ApiClient.post("prog/program", request, handler);
    }

    /**
     * 获取节目详情
     * @param request
     * @param handler
     */
    public static void getProgramDetail(ProgramInfoDetailRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("prog/detail", request, handler);
    }

    /**
     * 获取节目简介
     * @param request
     * @param handler
     */
    public static void getProgramBrief(ProgramInfoRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("prog/brief_new", request, handler);
    }

    /**
     * 获取某一节目的回看清单
     * @param request 请求参数
     * @param handler  处理被调函数
     */
    public static void getReplayList(ReplayScheduleRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("prog/replay_list", request, handler);
    }

    /**
     * 删除预约
     * @param request
     * @param handler
     */
    public static void deleteReserve(ReserveDeleteRequest request, AsyncHttpResponseHandler handler) {
        // Deleting, listing and confirming reservations live under personal/, while adding one
        // goes to prog/reserve.
        ApiClient.post("personal/delete_reserve", request, handler);
    }

    /**
     * 预约列表接口
     * @param request
     * @param handler
     */
    public static void getReserveList(ReserveListRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("personal/reserve_list", request, handler);
    }

    /**
     * 添加预约
     * @param request
     * @param handler
     */
    public static void reserveProgram(ReserveRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as reserve(ReserveRequest); either method reaches the same endpoint.
        ApiClient.post("prog/reserve", request, handler);
    }

    /**
     * 观影券分享成功统计接口
     * @param req
     * @param handler
     */
    public static void shareVoucherDone(SendShareFreeSeeMovieSuccessReq req, AsyncHttpResponseHandler handler) {
        // Same path and verb as sendRequest(SendShareFreeSeeMovieSuccessReq); unlike
        // reportVoucherUsage, this one hands the reply to the caller's handler.
        ApiClient.post("movievoucher/voucher_share_done", req, handler);
    }

    /**
     * 提交评论
     * @param request
     * @param handler
     */
    public static void submitComment(SubmitCommentRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as sendRequest(SubmitCommentRequest).
        ApiClient.post("prog/new_comment", request, handler);
    }

    /**
     * 获取验证码信息
     * @param request
     * @param handler
     */
    public static void sendCode(TelMsgRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as post(TelMsgRequest); the code sent by the server is seen only in
        // the caller's handler.
        ApiClient.post("register/send_code", request, handler);
    }

    /**
     * 三方第一次登录
     * @param request 请求参数
     * @param handler  处理block
     */
    public static void thirdLoginFirst(ThirdPartyFirstLoginRequest request, AsyncHttpResponseHandler handler) {
        // First-time third-party login has its own path; which of the two login calls applies is
        // left to the caller.
        ApiClient.post("register/b_third_login_first", request, handler);
    }

    /**
     * 三方登录
     * @param request 请求参数
     * @param handler  处理block
     */
    public static void thirdLogin(ThirdPartyLoginRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("register/b_third_login", request, handler);
    }

    /**
     * Reverses bindThirdParty and, like it, posts under register/.
     */
    public static void unbindThirdParty(UnBindThirdPartyRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("register/third_unbind", request, handler);
    }

    /**
     * 图片上传
     * @param request
     * @param handler
     */
    public static void uploadImage(UploadImgRequest request, AsyncHttpResponseHandler handler) {
        // Image data goes in UploadImgRequest through the same ApiClient.post as the text
        // requests; no separate upload method of ApiClient is used.
        ApiClient.post("personal/upload_img", request, handler);
    }

    /**
     * 版本更新
     * @param request
     * @param handler
     */
    public static void checkVersion(VersionInfoRequest request, AsyncHttpResponseHandler handler) {
        // The only call under the system/ prefix.
        ApiClient.post("system/check_version", request, handler);
    }

    /**
     * 获取分类点播节目
     * @param request
     * @param targetUrl
     * @param handler
     */
    public static void getCategoryList(VodProgsListRequest request, String targetUrl, AsyncHttpResponseHandler handler) {
        // The only call that uses postWithExtra: the fixed path and the caller's targetUrl are
        // both handed on, and how ApiClient combines them is decided inside ApiClient.
        ApiClient.postWithExtra("newvod/category_list", request, targetUrl, handler);
    }

    /**
     * 获取点播记录
     * @param request
     * @param handler
     */
    public static void getVodHistory(VodRecordRequest request, AsyncHttpResponseHandler handler) {
        // Viewing history sits under the vod/ prefix, while category lists, briefs and home
        // recommendations use newvod/.
        ApiClient.post("vod/VodProg_record_history", request, handler);
    }

    /**
     * 获取投票列表
     * @param request
     * @param handler
     */
    public static void getVoteList(VoteInfoRequest request, AsyncHttpResponseHandler handler) {
        // Same path and verb as request(VoteInfoRequest).
        ApiClient.post("prog/vote_list", request, handler);
    }

    /**
     * 获取投票详情
     * @param request
     * @param handler
     */
    public static void getVoteDetail(VoteNameListRequest request, AsyncHttpResponseHandler handler) {
        // Vote detail is the only call under vote/, while listing votes and casting them use
        // prog/.
        ApiClient.post("vote/detail_v2", request, handler);
    }

    /**
     * 节目投票
     * @param request
     * @param handler
     */
    public static void vote(VoteRequest request, AsyncHttpResponseHandler handler) {
        // Sent with get, like its twin request(VoteRequest); both must keep the same verb to reach
        // the endpoint the same way.
        ApiClient.get("prog/vote", request, handler);
    }

    /**
     * 获取点播节目详情
     * @param request
     * @param handler
     */
    public static void getVodDetail(VodDetailRequest request, AsyncHttpResponseHandler handler) {
        // Takes the same VodDetailRequest type as getVodBrief, which posts to newvod/brief, so one
        // request object can reach either endpoint.
        ApiClient.post("vod/VodProg_vodProgDetail", request, handler);
    }

    /**
     * Lets a caller post any BaseRequest to a path of its own choosing; the string reaches
     * ApiClient.post exactly as given, in place of the fixed paths the other methods use.
     */
    public static void send(String url, BaseRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post(url, request, handler);
    }

    /**
     * 获取所有商品
     * @param request
     * @param handler
     */
    public static void getAllGoods(BaseRequest request, AsyncHttpResponseHandler handler) {
        // One of several methods taking a plain BaseRequest; with no specific request type to tell
        // them apart, only the method name separates these goods, order, draw, share and
        // recommendation calls.
        ApiClient.post("goods/all_goods_v2", request, handler);
    }

    /**
     * 修改用户信息
     * @param request
     * @param handler
     */
    public static void editInfo(EditInfoRequest request, AsyncHttpResponseHandler handler) {
        // Shares its request type with bindPhone and post(EditInfoRequest), which go to
        // register/bind_phone instead.
        ApiClient.post("personal/edit_info", request, handler);
    }

    /**
     * 获取点播节目简介
     * @param request
     * @param handler
     */
    public static void getVodBrief(VodDetailRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("newvod/brief", request, handler);
    }

    /**
     * 获取订单列表
     * @param request
     * @param handler
     */
    public static void getOrderList(BaseRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("goods/order_list", request, handler);
    }

    /**
     * 获取转盘抽奖信息
     * @param request
     * @param handler
     */
    public static void getDrawInfo(BaseRequest request, AsyncHttpResponseHandler handler) {
        // Draw info and draw result are separate posts under roulette/; nothing here ties a result
        // request to an earlier info request.
        ApiClient.post("roulette/draw_info", request, handler);
    }

    /**
     * 获取抽奖的结果
     * @param request
     * @param handler
     */
    public static void getDrawResult(BaseRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("roulette/draw_result", request, handler);
    }

    /**
     * 分享赠币接口
     * @param request
     * @param handler
     */
    public static void shareCoin(BaseRequest request, AsyncHttpResponseHandler handler) {
        // Sent with get, like shareAuctionDone under the same auction/ prefix.
        ApiClient.get("auction/share_coin", request, handler);
    }

    /**
     * 获取首页推荐
     * @param request
     * @param handler
     */
    public static void getHomeRecommend(BaseRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("newvod/home_recommend", request, handler);
    }

    /**
     * 获取有效商品
     * @param request
     * @param handler
     */
    public static void getNewValidGoods(BaseRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("goods/new_valid_good", request, handler);
    }

    /**
     * 查找活动
     * @param request
     * @param handler
     */
    public static void findActivity(BaseRequest request, AsyncHttpResponseHandler handler) {
        ApiClient.post("prog/find_activity", request, handler);
    }

    /**
     * 获取已投票的节目列表
     * @param request
     * @param handler
     */
    public static void request(MyVoteInfosListRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates getMyVotes. Because request is overloaded on three request types, the
        // compiler picks the version from the argument's declared type, not its runtime type.
        ApiClient.post("personal/my_vote_list", request, handler);
    }

    /**
     * 获取投票列表
     * @param request
     * @param handler
     */
    public static void request(VoteInfoRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates getVoteList in both path and verb.
        ApiClient.post("prog/vote_list", request, handler);
    }

    /**
     * 节目投票
     * @param request
     * @param handler
     */
    public static void request(VoteRequest request, AsyncHttpResponseHandler handler) {
        // Sent with get, like vote.
        ApiClient.get("prog/vote", request, handler);
    }

    /**
     * 绑定手机号码
     * @param request
     * @param handler
     */
    public static void post(EditInfoRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates bindPhone; being named post, it shares that name with the TelMsgRequest
        // overload below, and overload choice depends on the declared argument type.
        ApiClient.post("register/bind_phone", request, handler);
    }

    /**
     * 获取验证码信息
     * @param request
     * @param handler
     */
    public static void post(TelMsgRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates sendCode in both path and verb.
        ApiClient.post("register/send_code", request, handler);
    }

    /**
     * 添加预约
     * @param request
     * @param handler
     */
    public static void reserve(ReserveRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates reserveProgram in both path and verb.
        ApiClient.post("prog/reserve", request, handler);
    }

    /**
     * 获取分享的免费观影券信息
     * @param request
     * @param handler
     */
    public static void sendRequest(GetFreeSeeMovieInfoRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates shareVoucher; the three sendRequest overloads each go to a different path.
        ApiClient.post("movievoucher/voucher_share", request, handler);
    }

    /**
     * 观影券分享成功统计接口
     * @param req
     * @param handler
     */
    public static void sendRequest(SendShareFreeSeeMovieSuccessReq req, AsyncHttpResponseHandler handler) {
        // Duplicates shareVoucherDone in both path and verb.
        ApiClient.post("movievoucher/voucher_share_done", req, handler);
    }

    /**
     * 提交评论
     * @param request
     * @param handler
     */
    public static void sendRequest(SubmitCommentRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates submitComment in both path and verb.
        ApiClient.post("prog/new_comment", request, handler);
    }

    /**
     * 获取所有收货地址
     * @param request
     * @param handler
     */
    public static void send(AllUserAddressRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates getAllAddresses; this two-argument send does not clash with send(String,
        // BaseRequest, handler), which takes three.
        ApiClient.post("personal/all_address", request, handler);
    }

    /**
     * 购买商品
     * @param request
     * @param handler
     */
    public static void send(ConfirmOrderRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates confirmOrder in both path and verb.
        ApiClient.post("goods/order", request, handler);
    }

    /**
     * 门票抵用，购买商品
     * @param request
     * @param handler
     */
    public static void send(ConfirmOrderByTicketRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates confirmOrderByTicket in both path and verb.
        ApiClient.post("goods/orderByTicket", request, handler);
    }

    /**
     * 获取用户信息
     * @param request
     * @param handler
     */
    public static void send(PersonalInfoRequest request, AsyncHttpResponseHandler handler) {
        // Duplicates getPersonalInfo in both path and verb.
        ApiClient.post("personal/get_info", request, handler);
    }
}
