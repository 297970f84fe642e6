/*
 * Builds the request targets the app sends to its backend, in two forms. Some methods return a
 * finished GET address by appending query parameters to a base string. Others return a fresh
 * HashMap of form fields for the caller to send. The address builders read the static bases url
 * and url1 on every call, so the override in the static block is visible to every later call. That
 * block runs once at class load, after the field initializers. Values are concatenated or stored
 * exactly as passed, and many maps carry an action name under the key "a".
 */
package com.gallaria.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Api {

	/**
	 * url ends in "?", so builders append "a=action&..." directly to it; url1 has no trailing
	 * slash, so every path appended to it starts with "/". These fields are public and not final,
	 * so any assignment elsewhere changes every address built afterwards.
	 */
	public static  String url="http://www.english-homework.example/plus/EngLish_TS.aspx?";
	public static  String url1="http://www.english-homework.example/webapi";
	
	///静态文件WEB
	public static  String yuming="http://www.english-homework.example";

	// The "api.host" system property (e.g. http://127.0.0.1:8080) points every address at another
	// host, such as the stand-in backend; without it the addresses above stay.
	static {
		// This runs after the three field initializers above, so it replaces their values rather
		// than being overwritten by them. TextUtils.isEmpty treats an unset property (null) and ""
		// alike, and both keep the defaults. For a host value h the results are h +
		// "/plus/EngLish_TS.aspx?", h + "/webapi" and h itself. A trailing slash in h would give a
		// doubled slash before each path.
		String host = System.getProperty("api.host");
		if (!TextUtils.isEmpty(host)) {
			url = host + "/plus/EngLish_TS.aspx?";
			url1 = host + "/webapi";
			yuming = host;
		}
	}
	/**
	 * The caller supplies the action name in a; it is not fixed here. Keys are case-sensitive:
	 * this map uses "passWord", while the registration map uses "password". Each call returns a
	 * new mutable map, so a caller may add fields without affecting other requests.
	 */
	public static Map<String, String> getLogin(String a,String username,String passWord){
		    Map<String,String> map=new HashMap<String,String>();
		    map.put("a",a);
		    map.put("username", username);
		    map.put("passWord", passWord);
		    return map; 
	}
	//获取同步学段及科目
	public static String GetSection(){
		// This endpoint takes no parameters, so the result depends only on the value of url1 when
		// it is called.
		return url1 + "/StuType/GetSection";
	}
	public static String Subjectlist(){
		return url1 + "/StuType/Subjectlist";
	}
	/**
	 * Unlike the maps that carry an "a" key, this one holds only the three ids. They go under the
	 * keys "UserID", "SectionTyptID" and "SubjectlistTyptID", spelled exactly as the server-side
	 * names are written here.
	 */
	public static Map<String,String> UpdateUser(String UserID,String sectionTypeId,String subjectTypeId){
	    Map<String,String> map=new HashMap<String,String>();
	    map.put("UserID", UserID);
	    map.put("SectionTyptID", sectionTypeId);
	    map.put("SubjectlistTyptID", subjectTypeId);
	    return map; 
}
	
	/**
	 * The page size is fixed at "10000" on every call, so callers cannot choose it. The other four
	 * values pass through unchanged.
	 */
	public static Map<String,String> GetCourseTypes(String CourseTypes,String bid,String sectionid,String subjectid){
	
	
	    Map<String,String> map=new HashMap<String,String>();
	    map.put("CourseTypes",CourseTypes );
	    map.put("bid", bid);
	    
	    map.put("pagesize", "10000");
	    map.put("sectionid", sectionid);
	    
	    map.put("subjectid", subjectid);
	   
	    return map; 
		}
	public static Map<String,String> GetDetailed(String CourseID,String Type){
		
		
	    Map<String,String> map=new HashMap<String,String>();
	    map.put("CourseID", CourseID);
	    map.put("Type", Type);
	   
	    return map; 
		}
	//搜索
	public static Map<String,String> GetSearchTypes(String Type,String SearchName,String userid){
		
		
	    Map<String,String> map=new HashMap<String,String>();
	    map.put("Type", Type);
	    map.put("SearchName", SearchName);
	    map.put("userid", userid);
	   
	    return map; 
		}
	//小贴士
	//获取小贴士
	public static Map<String,String> GetTips(String PeriodID,String UserID){
		
		
	    Map<String,String> map=new HashMap<String,String>();
	    map.put("PeriodID", PeriodID);
	    map.put("UserID", UserID);
	   
	    return map; 
		}


	
	
	public static  Map<String,String> getSmscode(String a,String username){
		    Map<String,String> map=new HashMap<String,String>();
		    map.put("a",a);
		    map.put("username", username);
		    return map; 
	}
    /**
     * groupid is always "2" here, so every registration built by this method carries the same
     * group value. The verification code goes under the capitalised key "Verifycode".
     */
    public static  Map<String,String> getAppreg(String a,String username,String password,String repassword,String Verifycode){
	    Map<String,String> map=new HashMap<String,String>();
	    map.put("a",a);
	    map.put("username", username);
	    map.put("password", password);
	    map.put("repassword", repassword);
	    map.put("Verifycode", Verifycode);
	    map.put("groupid", "2");
	    return map; 
}
  /**
   * The caller's action name goes into a. The code and type values pass through unchanged
   * alongside the new password pair.
   */
  public static  Map<String,String> getPassword(String a,String code,String type,String username,String password,String repassword){
	    Map<String,String> map=new HashMap<String,String>();
	    map.put("a",a);
	    map.put("code",code);
	    map.put("type",type);
	    map.put("username", username);
	    map.put("password", password);
	    map.put("repassword", repassword);
	    return map; 
}
  
  /**
   * From here on, most maps fix the action name in "a" themselves, so callers pass only ids. Each
   * call still returns a new map.
   */
  public static Map<String,String> teacherindex(String userid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","teacherindex");
		 map.put("userid",userid);
		 return map; 
	}
  public static Map<String,String> getTeacherversion(String userid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","getTeacherversion");
		 map.put("userid",userid);
		 return map; 
	}
  public static Map<String,String> getteacherbook(String vid,String userid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","getteacherbook");
		 map.put("vid",vid);
		 map.put("userid",userid);
		 return map; 
	}
  
  public static Map<String,String> getteacherchapter(String bookid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","getteacherchapter");
		 map.put("bookid",bookid);
		 return map; 
	}
  
  public static Map<String,String> updateteacher(String userid,String bookid,String chapterid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","updateteacher");
		 map.put("userid",userid);
		 map.put("bookid",bookid);
		 map.put("chapterid",chapterid);
		 return map; 
	}
  
  /**
   * Address builders concatenate each argument straight into the query string. Java concatenation
   * turns a null argument into the text "null": for example, a null userid gives
   * "?userid=null&provinceid=...".
   */
  public static String updateExamBinder(String userid,String provinceid,String sectionid){
		return url1+"/tchw/UpdateExamBinder/?userid="+userid+"&provinceid="+provinceid+"&sectionid="+sectionid;
	}
  
  
  public static Map<String,String> getvocabularyfromchapter(String chapterid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","getvocabularyfromchapter");
		 map.put("chapterid",chapterid);
		 return map; 
	}
  public static String GetChapterSJList(String chapterid){
		return url1+"/tchw/GetChapterSJList?&chapterid="+chapterid;
	}
  
  public static String GetListenSJList(String provinceid,String sectionid,String cityid){
		return url1+"/tchw/GetListenSJList?provinceid="+provinceid+"&sectionid="+sectionid+"&cityid="+cityid;
	}
  
  public static Map<String,String> getarticletype(String bookid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","getarticletype");
		 map.put("bookid",bookid);
		 return map; 
	}
  public static Map<String,String> getarticlefromchapter(String chapterid,String typeid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","getarticlefromchapter");
		 map.put("chapterid",chapterid);
		 map.put("typeid",typeid);
		 return map; 
	}
  
  /**
   * pageindex is a String here, so it appears exactly as the caller formatted it.
   */
  public static String GetSTCourseList(String userid,String pageindex,String versionid,String bookid,String cid){
		return url1+"/tchw/GetSTCourseList?userid="+userid+"&pageindex="+pageindex+"&versionid="+versionid+"&bookid="+bookid+"&cid="+cid;
	}
  
  
  public static String SetCourseTrain(String tcid,String ids){
		return url1+"/tchw/SetCourseTrain?tcid="+tcid+"&ids="+ids;
	}
  
  public static String GetRecordCourseTrain(String hid,String roomid){
		return url1+"/tchw/GetRecordCourseTrain?hid="+hid+"&roomid="+roomid;
	}
  
  public static String getListenSJ(String sjids){
		return url1+"/tchw/GetListenSJ?&sjid="+sjids;
	}
  
  /**
   * data is sent as a single field holding whatever string the caller has already serialised.
   */
  public static Map<String,String> sethomework(String userid,String data,String hid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","sethomework");
		 map.put("userid",userid);
		 map.put("data",data);
		 map.put("hid",hid);
		 return map; 
	}
  
  public static String GetSJPreview(String sjids){
		return url1+"/tchw/GetSJPreview?&sjids="+sjids;
	}
  
  public static String SetExamPractice(String sjids,String teacherid,String examtype){
		return url1+"/tchw/SetExamPractice?&sjids="+sjids+"&teacherid="+teacherid+"&examtype="+examtype;
	}
  
	  public static Map<String,String> getclassroomlist(String tcid){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("a","getclassroomlist");
		 map.put("tcid",tcid);
		 return map; 
	}
	  
	  /**
	   * The end and publish dates are strings, sent in whatever format the caller produced.
	   */
	  public static Map<String,String> updatehomework(String hid,String roomids,String enddate,String publicdate,String customtitle,String type,String marktype){
			 Map<String,String> map=new HashMap<String,String>();
			 map.put("a","updatehomework");
			 map.put("hid",hid);
			 map.put("roomids",roomids);
			 map.put("enddate",enddate);
			 map.put("publicdate",publicdate);
			 map.put("customtitle",customtitle);
			 map.put("type",type);
			 map.put("marktype",marktype);
			 return map; 
		}
  
	  
	  public static String GetClassStudent(String roomid){
		return url1+"/cr/GetClassStudent/?roomid="+roomid;
	}
	  
	  public static String ChangeJoinable(String roomid){
		return url1+"/cr/ChangeJoinable/?roomid="+roomid;
	}
  
	  
	  /**
	   * The userids argument goes under the singular key "userid".
	   */
	  public static String AddClassStudent(String roomid,String number,String userids){
		  return url1+"/cr/AddClassStudent/?roomid="+roomid+"&number="+number+"&userid="+userids;
	}
	
	  
	  
	  
	  public static String ResetPassword(String userid){
		return url1+"/cr/ResetPassword/?userid="+userid;
	}
	  public static String DelStudent(String userids,String roomid){
			return url1+"/cr/DelStudent/?userid="+userids+"&roomid="+roomid;
		}
	  public static String ResetRealname(String userids,String realname){
		  return url1+"/cr/ResetRealname/?userid="+userids+"&realname="+realname;
	}
	  /**
	   * pageindex is an int and is rendered in decimal: for example, 2 gives "&pageindex=2".
	   */
	  public static String gethomeworklist(String userid,String roomid,String status,int pageindex){
			return url1+"/tchw/gethomeworklist/?userid="+userid+"&roomid="+roomid+"&status="+status+"&pageindex="+pageindex;
		}
	  /**
	   * This method is overloaded with the four-argument GetHomeworkAverage further down, whose
	   * last parameter is a String. An int last argument selects this teacher path under /tchw; a
	   * String last argument selects the student path under /stuhw. actionType is sent under the
	   * key "type".
	   */
	  public static String GetHomeworkAverage(String hid,String roomid,String actionType,int htype){
		  return url1+"/tchw/GetHomeworkAverage/?hid="+hid+"&roomid="+roomid+"&type="+actionType+"&htype="+htype;
	}
	  public static String GetExamPracticeAverage(String hid,String roomid){
		  return url1+"/tchw/GetExamPracticeAverage/?hid="+hid+"&roomid="+roomid;
	}
	  /**
	   * This map has no "a" key. The new and old dates go as separate fields, each in the caller's
	   * format.
	   */
	  public static Map<String,String> UpdateEndDate(String hid,String date,String olddate){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("hid",hid);
		 map.put("date",date);
		 map.put("olddate",olddate);
		 return map; 
	}
	  
	  public static String GetRecordAverage(String hid,String roomid,String sid){
		  return url1+"/tchw/GetRecordAverage/?hid="+hid+"&roomid="+roomid+"&sid="+sid;
	}
	  
	  public static String GetExamDetail(String hid,String roomid,String htype,String subid,String position){
		  return url1+"/tchw/GetExamDetail/?hid="+hid+"&roomid="+roomid+"&htype="+htype+"&subid="+subid+"&position="+position;
	}
	
	  
	  /**
	   * etid is sent under the key "type", not "etid".
	   */
	  public static String getexamtype(String provinceid,String sectionid,String etid,String cityid){
		  return url1+"/tchw/GetExamType/?provinceid="+provinceid+"&sectionid="+sectionid+"&type="+etid+"&cityid="+cityid;
	}
	  
	  /**
	   * The pageindex argument is sent under the key "type", and etid under "etid".
	   */
	  public static String GetExamList(String etid,String pageindex){
		  return url1+"/tchw/GetExamList/?etid="+etid+"&type="+pageindex;
	}
	 
	  /**
	   * This method is overloaded with the no-argument gettabledata further down. This form takes
	   * an id and targets getreadaloud; the other returns a fixed grade-table query.
	   */
	  public static String gettabledata(String id){
		return url1+"/tchw/getreadaloud/?id="+id;
	}
	  public static String GetInfoReception(String infoid){
		return url1+"/tchw/GetInfoReception/?infoid="+infoid;
	}
	  public static String GetJSSubject(String subjectid,String type){
		return url1+"/tchw/GetJSSubject/?subjectid="+subjectid+"&type="+type;
	}

	  /**
	   * Both GetSimulationExam overloads build the same path. This one adds a type parameter; the
	   * one-argument form further down leaves it out.
	   */
	  public static String GetSimulationExam(String id,String type){
		return url1+"/tchw/GetSimulationExam/?id="+id+"&type="+type;
	}
	  /**
	   * position is added only when it is non-empty: null or "" leaves the key out entirely. Every
	   * other field is stored even when its value is null. hid goes under "homeworkid".
	   */
	  public static Map<String,String> SaveNewExamResult(String userid,String roomid,String hid,String homeworktype,String actiontype,String answerjson,String position){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("userid",userid);
		 map.put("roomid",roomid);
		 map.put("homeworkid",hid);
		 map.put("homeworktype",homeworktype);
		 map.put("actiontype",actiontype);
		 map.put("answerjson",answerjson);
		 if(!TextUtils.isEmpty(position)) {
			 map.put("position",position);
		 }
		 return map; 
	}
	  public static String GetJSHomeworkRecord(String homeworkid,String roomid){
		return url1+"/tchw/GetJSHomeworkRecord/?homeworkid="+homeworkid+"&roomid="+roomid;
	}
	  public static String GWork(String workid){
		return url1+"/tchw/getworkinfo/?workid="+workid;
	}
	  
	  public static String GetSimulationExam(String id){
			return url1+"/tchw/GetSimulationExam/?id="+id;
		}
	  
	  public static String CorrectError(String userid,String examid,String etid,String remark){
			return url1+"/tchw/CorrectError/?userid="+userid+"&examid="+examid+"&etid="+etid+"&remark="+remark;
		}
	  
	  /**
	   * errortype is an int and is rendered in decimal, between the tmid and remark parameters.
	   */
	  public static String CorrectSJError(String userid,String sjid,String tmid,int errortype,String remark){
			return url1+"/tchw/CorrectSJError/?userid="+userid+"&sjid="+sjid+"&tmid="+tmid+"&errortype="+errortype+"&remark="+remark;
		}
	  
	  /**
	   * sjids is sent under the key "examids".
	   */
	  public static String SetMidTermTrain(String tcid,String etid,String sjids){
			return url1+"/tchw/SetMidTermTrain/?tcid="+tcid+"&etid="+etid+"&examids="+sjids;
		}
	  
	  /**
	   * This builder uses the url base with the action in the query, not a url1 path.
	   */
	  public static String editName(String userid,String realname,String sex,String aid){
		  return url+"a=editname&userid="+userid+"&realname="+realname+"&sex="+sex+"&aid="+aid;
	}
	  
       /**
        * Like UpdateEndDate, this map has no "a" key, only the three values.
        */
       public static Map<String,String> EditMobile(String userid,String mobile,String mobilecode){
		 Map<String,String> map=new HashMap<String,String>();
		 map.put("userid",userid);
		 map.put("mobile",mobile);
		 map.put("mobilecode",mobilecode);
		 return map; 
	}

	/**
	 * version is rendered in decimal: for example, 12 gives "a=updateapp&version=12".
	 */
	public static String updateapp(int version){
		return url+"a=updateapp&version="+version;
	}
	public static String stHwlist(String userid,int pageindex){
		return url1+ "/stuhw/GetMyHomework/?userid="+userid+"&pageindex="+pageindex;
	}
	//作业详情
	public static String GetHomeworkDetail(String hid,String userid){
		return url1+ "/stuhw/GetHomeworkDetail/?homeworkid="+hid+"&userid="+userid;
	 }
	//获取试卷标题
	public static String GetExamSubject(String examid){
		return url1+"/stuhw/GetExamSubject/?examid="+examid;
	}
	
	/**
	 * id, type and readtype are ints rendered in decimal. userid, hid and cid are appended as
	 * given.
	 */
	public static String GetSubject(int id,int type,int readtype,String userid,String hid,String cid){
		return url1+"/stuhw/GetSubject/?id="+id+"&type="+type+"&readtype="+readtype+"&userid="+userid+"&hid="+hid+"&cid="+cid;
	}
	
	
	/**
	 * 点读结果提交
	 * 
	 * @param UserID
	 *            用户ID
	 * @param HomeworkID
	 *            作业ID
	 * @param Type
	 *            点读机类型
	 * @param Url
	 *            存放结果的URL
	 * @param IndexID
	 *            位置ID
	 * @param score
	 *            分数
	 * @return 请求地址
	 */

	public static String SaveHomeworkResult(String UserID,String HomeworkID,int Type,int IndexID,String Url,int score,String cid,String roomid,String sid){
			// Type is sent as "vid" and IndexID as "position". score is an int rendered in
			// decimal. cid, roomid and sid follow after score.
			return url1 + "/stuhw/SaveHomeworkResult/?userid="+UserID+"&hid="+HomeworkID+"&vid="+Type+"&position="+IndexID+"&url="+Url+"&score="+score
            +"&cid="+cid+"&roomid="+roomid+"&sid="+sid;
	}
	/**
	 * 课文朗读结果提交
	 * 
	 * @param UserID
	 *            用户ID
	 * @param HomeworkID
	 *            作业ID
	 * @param ArticleID
	 *            课文ID
	 * @param Score
	 *            分数
	 * @param Url
	 *            录音路径
	 * @param IndexID
	 *            位置ID
	 * @return 请求地址
	 */
	public static String SaveArticleResult(String UserID,String HomeworkID,String cid,String ArticleID,int IndexID,String Url,String Score,String roomid,String sid){
			// Score is a String here, unlike the int score in SaveHomeworkResult, so it appears
			// exactly as the caller formatted it. ArticleID goes under "aid".
			return url1 + "/stuhw/SaveArticleResult/?userid="+UserID+"&hid=" +HomeworkID+"&aid="+ArticleID+"&position="+IndexID+"&url="+Url+"&score="+Score
            	+"&cid="+cid+"&roomid="+roomid+"&sid="+sid;
	}
	/**
	 * 录音结果提交
	 * 
	 * @param UserID
	 *            用户ID
	 * @param HomeworkID
	 *            作业ID
	 * @param SubjectID
	 *            题号ID
	 * @param type
	 *            点读或是考试
	 * @param position
	 *            位置ID
	 * @param content
	 *            录音内容
	 * @param Url
	 *            录音路径
	 * @param Score
	 *            分数
	 * @return 请求参数
	 */
	public static Map<String,String> SaveExamResult(String UserID,String roomid,String sid,String type,String HomeworkID,String SubjectID,String position,String content,String Url,String Score,String subid){
		// SubjectID is stored under "examid" and HomeworkID under "hid". All eleven fields are
		// stored even when null, so the map always has eleven keys.
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",UserID);
		map.put("roomid",roomid);
		map.put("sid",sid);
		map.put("type",type);
		map.put("hid", HomeworkID);
		map.put("examid", SubjectID);
		map.put("position", position);
		map.put("content", content);//录音内容
		map.put("url", Url);
		map.put("score", Score);
		map.put("subid", subid);
		return map;
	}
	/**
	 * 按题目获取试题
	 * 
	 * @param SubjectID
	 *            题号ID
	 * @param UserID
	 *            用户ID
	 * @param HomeworkID
	 *            作业ID
	 * @return 请求地址
	 */
	public static String GetSJDetail(String SubjectID,String UserID,String HomeworkID){
			// The query starts right after the path with "?", not "/?" as in most /stuhw builders.
			return url1 + "/stuhw/GetSJDetail?sjid="+SubjectID+"&userid="+UserID+"&hid="+HomeworkID;
	}
	//保存新系统形成答题结果
	public static Map<String,String> SaveSJAnswer(String UserID,String submitType,String isSubmit,String Answerjson,String HomeworkID){
		// submitType and isSubmit are passed through as strings under "submittype" and "issubmit".
		// The answers travel as one JSON string.
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",UserID);
		map.put("submittype",submitType);
		map.put("issubmit",isSubmit);
		map.put("answerjson", Answerjson);
		map.put("hid", HomeworkID);
		return map;
}

	//错题入库
	public static String addToWrongTopic(String UserID,String tmid){
		return url1 +"/stuhw/AddToWrongTopic?userid="+ UserID+"&tmid="+tmid;
	}
	//错题查询
	public static String GetWrongTopic(String userID,String pageindex){
		return url1+"/stuhw/GetWrongTopic?userid="+userID+"&pageindex="+pageindex;
	}


	/**
	 * 获取试题答案
	 * 
	 * @param UserID
	 *            用户ID
	 * @param recordid
	 *            班级ID
	 * @param oid
	 *            作业ID
	 * @return 请求地址
	 */
	public static String GetSubjectResult(String UserID,String recordid,String oid){
			// recordid is sent as "roomid" and oid as "hid". This method is overloaded with the
			// two-argument GetSubjectResult further down, which targets a different path.
			return url1 + "/stuhw/GetSimulationExamResult/?userid="+UserID+"&roomid="+recordid+"&hid="+oid;
	}
	/**
	 * 新点评
	 */
	public static Map<String,String> AddAnnotation(String userID,String hid,String sjid,String stid,String tmid,String score,String annotation){
		// score is a String, stored as given next to the annotation text.
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid", userID);
		map.put("hid", hid);
		map.put("sjid", sjid);
		map.put("stid", stid);
		map.put("tmid", tmid);
		map.put("score", score);
		map.put("annotation", annotation);
		return map;
	}

	public static String GetCommentTemplete(String flag){
		return url1 + "/tchw/GetCommentTemplete/?flag="+flag;
	}

	/**
	 * userids is a single field, so several recipients must already be combined into that one
	 * string by the caller.
	 */
	public static Map<String,String> AddSJComment(String hid,String sjid,String userids,String comment){
		Map<String,String> map=new HashMap<String,String>();
		map.put("hid", hid);
		map.put("sjid", sjid);
		map.put("userids",userids);
		map.put("comment", comment);
		return map;
	}
	//获取试卷答题结果
	public static String GetSubjectResult(String hid,String orderid){
		// The hid argument is sent under the key "recordid".
		return url1 + "/stuhw/GetSubjectResult/?recordid="+hid+"&orderid="+orderid;
	}

	public static String gettabledata(){
		// The field list and table name are fixed in the query, so this form takes no arguments.
		return url1 + "/common/gettabledata/?field=id,name&table=ks_st_grade";
	}
	public static String getclassroom(String UserID,String gid){
		return url1+ "/cr/getclassroom/?userid="+UserID+"&gid="+gid;
	}

	public static String AddClassRoom(String roomid,String userid){
		return url1+ "/cr/AddClassRoom/?userid="+userid+"&roomid="+roomid;
	}

	public static String DelClassRoom(String roomid,String userid){
		return url1+ "/cr/DelClassRoom/?userid="+userid+"&roomid="+roomid;
	}
	public static String CreateClassRoom(String schoolid,String gradeid,String className,String userid){
		// schoolid goes under "sid", gradeid under "gid" and className under "classid".
		return url1+ "/cr/CreateClassRoom/?gid="+gradeid+"&sid="+schoolid+"&classid="+className+"&userid="+userid;
	}

	public static String getmyhomeworkrecord(String userid,int pageindex){
		return url1+ "/stuhw/getmyhomeworkrecord/?userid="+userid+"&pageindex="+pageindex;
	}
	/**
	 * Student-side overload: the four arguments map by position to the keys hid, userid, roomid
	 * and htype.
	 */
	public static String GetHomeworkAverage(String hid,String htype,String roomid,String type ){
		return url1+ "/stuhw/GetHomeworkAverage/?hid="+hid+"&userid="+htype+"&roomid="+roomid+"&htype="+type;
	}
	public static String GetRankList(String hid,String userid ){
		// The userid argument is sent under the key "roomid".
		return url1+ "/stuhw/GetRankList/?hid="+hid+"&roomid="+userid;
	}
	public static String GetMyClassRoom(String userid ){
		return url1+ "/stuhw/GetMyClassRoom/?userid="+userid;
	}


	public static String WithdrawClassRoom(String userid,String roomid){
		return url1+ "/stuhw/WithdrawClassRoom/?userid="+userid+"&roomid="+roomid;
	}

	public static String JoinClassRoom(String userid,String roomid){
		return url1+ "/stuhw/JoinClassRoom/?userid="+userid+"&roomid="+roomid;
	}

	public static String okpractice(int id,String schoolid,String gradeid,String  provinceid,String cityid,String bookId){
		// The arguments map by position to the keys type, bid, table, provinceid, sectionid and
		// userid. The int id is rendered in decimal.
		return url+"a=okpractice&type="+id+"&bid="+schoolid+"&table="+gradeid+"&provinceid="+provinceid+"&sectionid="+cityid+"&userid="+bookId;
	}

	/**
	 * The action is fixed as "setpractice". The other seven fields are stored as given, including
	 * nulls.
	 */
	public static Map<String,String> setpractice(String type,String id,String roomid,String hid,String userid,String table,String ids){
		Map<String,String> map=new HashMap<String,String>();
		map.put("a", "setpractice");
		map.put("type", type);
		map.put("id",id);
		map.put("roomid", roomid);
		map.put("hid", hid);
		map.put("userid", userid);
		map.put("table",table);
		map.put("ids",ids);
		return map;
	}

	public static String StartSJPractice(String userid,String type,String sjid){
		return url1 + "/tchw/StartSJPractice?userid=" + userid + "&practicetype=" + type + "&sjid=" + sjid;
	}

	public static String SaveCourseResult(String userid,String homeworkid,String classroomid,String courseid,String time){
		// The arguments map by position: homeworkid goes under "roomid" and classroomid under
		// "hid".
		return url1 + "/StuHw/SaveCourseResult/?userid=" + userid + "&roomid=" + homeworkid + "&hid=" + classroomid + "&courseid=" + courseid + "&time=" + time;
	}



	public static String GetSJPracticeRecord(String userid,int pageindex){
		return url1+ "/stuhw/GetSJPracticeRecord?userid="+userid+"&pageindex="+pageindex;
	}

	public static String getpracticelist(String userid,String type,String num,String provinceId,String sectionId,int page){
		// num is sent as "bookid". page is an int rendered in decimal under "pageindex".
		return url1+ "/tchw/getpracticelist?userid="+userid+"&practicetype="+type+"&bookid="+num+"&provinceid="+provinceId+"&sectionid="+sectionId+"&pageindex="+page;
	}
	public static String getarea(){
		return url+"a=getarea";
	}
	public static String getareanewv2(){
		// This method requests the action "getareanewv3".
		return url+"a=getareanewv3";
	}
	/**
	 * 完善用户信息
	 */
	public static String updatearea(String userid,String provinceid,String cityid,String countyid){
		// The four ids are appended after the fixed "updatearea" action on the url base.
		return url+"a=updatearea&userid="+userid+"&provinceid="+provinceid+"&cityid="+cityid+"&countyid="+countyid;
	}
	public static String gethelpcontent(){
		return url+"a=gethelpcontent";
	}
	
	

		
}
