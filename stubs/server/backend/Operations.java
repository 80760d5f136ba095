// Part of the backend stand-in: every operation the app sends. Plain record operations go through gen(...), one
// line each; the few that do more (login, sms codes, pictures, money, composite replies) are written out below.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;

final class Operations {

    private Operations() {
    }

    static void register(final BackendServer s) {
        // ---- plain record operations: "action table tokens" (see Gen)
        String[][] plain = {
                {"sp_get_hospitals_list", "list hospital name~ code"},
                {"sp_get_department_list", "list department code"},
                {"sp_get_diag_code_list", "list diag_code search_val~name|code"},
                {"sp_get_pres_code_list", "list pres_code pres_code=code"},
                {"sp_get_medicines_list", "list medicine generic_py~generic_py|generic_name"},
                {"sp_query_tab_bank_list", "list bank bank_id"},
                {"sp_query_dzcf_type", "list dzcf_type"},
                {"sp_query_drug_tops_list", "list drug str~drug_name|gnzz"},
                {"sp_query_drug_detail_byid", "one drug drug_id"},
                {"sp_query_drug_detail", "one drug drug_id"},
                {"sp_tab_query_doctor_info", "one doctor doctor_id"},
                {"sp_query_doctor_mz_info", "one doctor doctor_id"},
                {"sp_query_doctor_check_status", "one doctor doctor_id"},
                {"sp_query_bank_info", "one doctor pers_id=doctor_id"},
                {"sp_manage_doctor_online", "update doctor doctor_id +status"},
                {"sp_tab_update_address_info", "update doctor tid=doctor_id +province,city,county,area"},
                {"sp_base_query_user_info", "one user user_id"},
                {"sp_tab_query_user_info", "one user user_id"},
                {"sp_query_unionid_map_openid", "one user user_id"},
                // follows between doctors, assistants
                {"sp_doctor_careful_doctor", "toggle care doctor_id care_doctor_id gz_date:=$now"},
                {"sp_get_doctor_care_list", "list care doctor_id @doctor:care_doctor_id=doctor_id"},
                {"sp_query_visit_doctor_list", "list care doctor_id=care_doctor_id @doctor:doctor_id"},
                {"sp_query_doctor_care_doctors", "list care doctor_id @doctor:care_doctor_id=doctor_id user_id<care_doctor_id member_name~name is_doctor:=1"},
                {"sp_select_doctor_assistant", "list assistant doctor_id @doctor:assistant_id=doctor_id care_doctor_id<assistant_id"},
                {"sp_insert_doctor_assistant", "insert assistant t_id !doctor_id,assistant_id gz_date:=$now"},
                {"sp_delete_doctor_assistant", "delete assistant t_id"},
                // patients of the doctor and their groups
                {"sp_query_doctor_care_users", "list doctor_user doctor_id @user:user_id member_name~name is_doctor:=0"},
                {"sp_search_doctor_user_list", "list doctor_user doctor_id @user:user_id @dist_group:group_id:group_name user_name~name"},
                {"sp_get_visit_doctor_user_list", "list doctor_user doctor_id @user:user_id"},
                {"sp_query_dist_group_users", "list doctor_user group_id @user:user_id"},
                {"sp_update_user_move_dist_group", "update doctor_user t_id +group_id"},
                {"sp_query_doctor_dist_group", "list dist_group doctor_id user_cnt#doctor_user:group_id"},
                {"sp_insert_doctor_dist_group", "insert dist_group group_id !doctor_id,group_name is_def_group:=0 cre_date:=$now"},
                {"sp_update_doctor_dist_group", "update dist_group group_id +group_name"},
                {"sp_query_doctor_by_users", "list monthly doctor_id @user:user_id"},
                {"sp_user_query_jkda_data", "list jkda user_id @user:user_id:user_name<name"},
                {"sp_user_insert_jkda_data", "insert jkda t_id gen_date:=$now"},
                {"sp_query_jkda_data_content", "list jkda_text user_id str~content"},
                // consultations and chats
                {"sp_query_doctor_chat_history", "list chat_flow doctor_id typ=fee_typ @user:user_id:user_name<name,touxiang @doctor:doctor_id:doctor_name<name"},
                {"sp_get_doctor_unnor_zx", "list chat_flow doctor_id status==0"},
                {"sp_query_doctor_unnor_twzx", "list chat_flow doctor_id status==0 fee_typ==1 @user:user_id:user_name<name"},
                {"sp_get_zx_user_list", "list chat_flow doctor_id status==0 @user:user_id"},
                {"sp_doctor_free_user_flow", "insert chat_flow flow_id -fee_typ fee_typ:=1 status:=0 gen_date:=$now"},
                {"sp_doctor_query_refund_chat", "list chat_flow doctor_id is_refund==1 @user:user_id:user_name<name"},
                {"sp_query_text_chat_rows", "list text_chat doctor_id=fromid|toid flow_id"},
                {"sp_insert_text_chat_rows", "insert text_chat t_id gen_date:=$now"},
                {"sp_query_quick_reply_message", "list quick_reply doctor_id str~content"},
                {"sp_insert_quick_reply_message", "insert quick_reply tid gen_date:=$now"},
                {"sp_delete_quick_reply_message", "delete quick_reply t_id=tid"},
                // ratings
                {"sp_user_get_doctor_pj_list", "list comment doctor_id"},
                {"sp_get_pj_user_list", "list comment doctor_id"},
                {"sp_get_comment_detail", "one comment t_id"},
                {"sp_doctor_reply_user", "update comment t_id +hf_content hf_date:=$now is_hf:=1"},
                {"sp_doctor_top_user_pj", "update comment t_id is_zd?typ=1"},
                // shared cases
                {"sp_insert_doctor_case_share", "insert case_share case_id read_cnt:=0 mark_cnt:=0 is_valid:=0 gen_date:=$now"},
                {"sp_update_doctor_case_share", "update case_share case_id"},
                {"sp_delete_doctor_case_share", "delete case_share case_id"},
                {"sp_query_case_by_doctorid", "list case_share doctor_id mark_cnt#case_mark:case_id " + CASE_NAMES},
                {"sp_search_doctor_case_share", "list case_share str~case_lable|zs|cbzd mark_cnt#case_mark:case_id " + CASE_NAMES},
                // typ is who collects or marks (the caller sends its user type), each once
                {"sp_insert_collection_case", "insert case_collect t_id !user_id,case_id gen_date:=$now"},
                {"sp_insert_mark_up_case", "insert case_mark t_id !user_id,case_id gen_date:=$now"},
                {"sp_insert_doctor_collect_drug", "toggle drug_collect doctor_id drug_id"},
                // chat groups
                {"sp_get_group_members", "list group_member group_id member_name~name"},
                {"sp_doctor_update_group", "update im_group group_id * +group_name,group_desc,group_picture"},
                {"sp_add_group_manager", "update group_member group_id user_id is_manager?typ=1"},
                {"sp_add_jy_group_member", "update group_member group_id user_id +minute is_jy:=1"},
                // medical notices, referrals, records, prescriptions, feedback
                {"sp_query_medical_notice_list", "list medical_notice doctor_id"},
                {"sp_tab_doctor_query_zz", "list referral doctor_id @user:user_id:user_name<name @hospital:yy_id=code:hospital_name<name @doctor:doctor_id:doctor_name<name"},
                {"sp_tab_doctor_insert_zz", "insert referral t_id is_zh:=0 zz_status:=1 zz_date:=$now"},
                {"sp_tab_doctor_update_zz", "update referral t_id is_zh:=1 zh_date:=$now"},
                {"sp_doctor_input_dzbl", "insert dzbl dzbl_id flow_no:=$id gen_date:=$now"},
                {"sp_get_dzbl_list", "list dzbl user_id start_time>=gen_date end_time<=gen_date @user:user_id:user_name<name,user_sex<sex,user_age<age @doctor:doctor_id:doctor_name<name"},
                {"sp_get_dzcf_detail", "one dzcf dzcf_id=dzcf_no"},
                // voided shows as 废弃删除 (status 0) in the e-prescription list
                {"sp_update_dzcf_flow", "update dzcf dzcf_no status:=0"},
                {"sp_query_dzcf_flow_detail", "one dzcf dzcf_no"},
                {"sp_query_doctor_dzcf_list", "list dzcf doctor_id user_id typ"},
                {"sp_tab_feed_back", "insert feedback t_id sys_date:=$now"},
                {"sp_tab_feed_back_list", "list feedback member_id"},
                {"sp_tab_feed_back_detail", "one feedback t_id"},
        };
        for (String[] op : plain) {
            s.register(op[0], new Gen(s, op[1]));
        }

        // ---- accounts
        s.register("sp_tab_user_login", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject doctor = find(s, "doctor", "phone_no", d.getString("phone_no"));
                if (doctor == null) {
                    throw new BackendServer.Fail("该手机号未注册");
                }
                if (!doctor.getString("passwd").equals(d.getString("passwd"))) {
                    throw new BackendServer.Fail("密码错误");
                }
                // the IM token of this login, kept on the account as the IM server would
                doctor.put("token", "rc:" + doctor.getString("doctor_id") + ":" + s.newId("n"));
                JSONObject user = out(doctor);
                user.put("tid", doctor.getString("doctor_id"));
                // profile steps KS, YY, SHENG, SHI, XIAN, ZHIZHAO: '0' when filled in
                StringBuilder flag = new StringBuilder();
                for (String column : new String[]{"ys_ks", "ys_yy", "province", "city", "county", "zyzs"}) {
                    flag.append(empty(doctor.getString(column)) ? '1' : '0');
                }
                user.put("flag", flag.toString());
                return user;
            }
        });
        s.register("sp_tab_user_register", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                String phone = d.getString("phone_no");
                if (phone == null || phone.length() != 11 || empty(d.getString("passwd"))) {
                    throw new BackendServer.Fail("手机号或密码不正确");
                }
                if (d.containsKey("code") && !s.checkSmsCode(d.getString("sessionid"), phone, d.getString("code"))) {
                    throw new BackendServer.Fail("验证码错误");
                }
                if (find(s, "doctor", "phone_no", phone) != null) {
                    throw new BackendServer.Fail("该手机号已注册");
                }
                JSONObject doctor = new JSONObject(new LinkedHashMap<String, Object>());
                // a new record holds every column, empty, as the table's other records do
                for (Map.Entry<String, Object> column : s.table("doctor").get(0).entrySet()) {
                    doctor.put(column.getKey(), column.getValue() instanceof Number ? (Object) 0 : "");
                }
                doctor.put("doctor_id", s.newId("D"));
                doctor.put("phone_no", phone);
                doctor.put("passwd", d.getString("passwd"));
                doctor.put("name", d.containsKey("name") ? d.getString("name") : phone);
                doctor.put("tj_code", doctor.getString("doctor_id"));
                doctor.put("is_doctor", "1");
                doctor.put("is_check", "1");
                doctor.put("money", 0);
                doctor.put("gen_date", BackendServer.now());
                s.table("doctor").add(doctor);
                return out(doctor);
            }
        });
        s.register("sp_tab_user_reset_passwd", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject doctor = find(s, "doctor", "phone_no", d.getString("phone_no"));
                if (doctor == null) {
                    throw new BackendServer.Fail("该手机号未注册");
                }
                if (empty(d.getString("passwd"))) {
                    throw new BackendServer.Fail("密码不能为空");
                }
                doctor.put("passwd", d.getString("passwd"));
                return new JSONObject();
            }
        });
        s.register("sp_send_sms", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                String phone = d.getString("mobile");
                if (phone == null || phone.length() != 11) {
                    throw new BackendServer.Fail("手机号码不正确");
                }
                JSONObject reply = new JSONObject();
                reply.put("sessionid", s.issueSmsCode(phone));
                return reply;
            }
        });
        s.register("sp_verify_code", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                if (!s.checkSmsCode(d.getString("sessionid"), d.getString("mobile"), d.getString("code"))) {
                    throw new BackendServer.Fail("验证码错误");
                }
                return new JSONObject();
            }
        });
        s.register("sp_upload_picture", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                String name = d.getString("picture_name");
                if (empty(name) || empty(d.getString("picture_value"))) {
                    throw new BackendServer.Fail("图片不能为空");
                }
                JSONObject reply = new JSONObject();
                reply.put("url", s.savePicture(name, BackendServer.decodeBase64(d.getString("picture_value"))));
                return reply;
            }
        });
        s.register("sp_get_app_version", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject version = find(s, "app_version", "ver_type", d.getString("ver_type"));
                JSONObject reply = new JSONObject();
                int lvl = d.getIntValue("ver_lvl");
                reply.put("check_result", version == null || lvl >= version.getIntValue("curr_lvl") ? 0
                        : lvl < version.getIntValue("min_lvl") ? 2 : 1);
                reply.put("app_url", version == null ? "" : version.getString("app_url"));
                return reply;
            }
        });
        s.register("sp_query_city_list", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                String curr = s.table("city_version").isEmpty() ? "1" : s.table("city_version").get(0).getString("curr_lvl");
                JSONObject reply = new JSONObject();
                reply.put("curr_lvl", curr);
                reply.put("data", curr.equals(d.getString("ver_lvl")) ? new JSONArray() : BackendServer.array(s.table("city")));
                return reply;
            }
        });

        // ---- the doctor's own record
        s.register("sp_tab_update_single_info", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject doctor = doctor(s, d.getString("tid"));
                setColumn(s, doctor, d.getString("colname"), d.get("colvalue"));
                return out(doctor);
            }
        });
        s.register("sp_syn_update_pers_info", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject doctor = doctor(s, d.getString("tid"));
                for (Object o : d.getJSONArray("update")) {
                    JSONObject column = (JSONObject) o;
                    setColumn(s, doctor, column.getString("key"), column.get("val"));
                }
                return out(doctor);
            }
        });
        s.register("sp_doctor_query_doctor_info", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                String id = empty(d.getString("care_doctor_id")) ? d.getString("doctor_id") : d.getString("care_doctor_id");
                JSONObject info = out(doctor(s, id));
                named(s, info);
                info.put("is_care", where(s.table("care"), "doctor_id", d.getString("doctor_id"), "care_doctor_id", id).isEmpty() ? "0" : "1");
                info.put("care_cnt", where(s.table("care"), "care_doctor_id", id).size());
                info.put("pj_cnt", where(s.table("comment"), "doctor_id", id).size());
                info.put("fw_cnt", where(s.table("chat_flow"), "doctor_id", id).size());
                JSONObject reply = new JSONObject();
                reply.put("doctorinfo", info);
                reply.put("pj_arrs", where(s.table("comment"), "doctor_id", id));
                reply.put("fx_arrs", new Gen(s, "list case_share doctor_id " + CASE_NAMES).run(param("doctor_id", id)));
                reply.put("jl_arrs", new Gen(s, "list text_chat doctor_id=fromid|toid").run(param("doctor_id", id)));
                return reply;
            }
        });
        s.register("sp_get_doctor_account", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                String id = d.getString("doctor_id");
                JSONObject reply = fees(s, id);
                reply.put("care_cnt", where(s.table("doctor_user"), "doctor_id", id).size());
                reply.put("pj_cnt", where(s.table("comment"), "doctor_id", id).size());
                reply.put("fw_cnt", where(s.table("chat_flow"), "doctor_id", id).size());
                return reply;
            }
        });
        s.register("sp_query_doctor_wallet", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                // the wallet shows the doctor's fee settings beside the balance
                JSONObject doctor = doctor(s, d.getString("doctor_id"));
                JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
                for (String fee : new String[]{"tw_fee", "yy_fee", "sp_fee", "by_fee"}) {
                    reply.put(fee, doctor.get(fee));
                }
                reply.put("doctor_id", d.getString("doctor_id"));
                reply.put("money", doctor.get("money"));
                reply.put("lists", new Gen(s, "list wallet doctor_id").run(d));
                return reply;
            }
        });
        s.register("sp_query_wallet_detail", new Gen(s, "one wallet t_id @doctor:doctor_id:doctor_name<name,doctor_curr_money<money"));

        // ---- money: a withdrawal is checked, then lowers the balance
        s.register("sp_check_enterprise_payment", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                return withdrawal(s, d);
            }
        });
        s.register("sp_insert_enterprise_payment", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject w = withdrawal(s, d);
                JSONObject doctor = doctor(s, d.getString("pers_id"));
                BigDecimal before = doctor.getBigDecimal("money");
                BigDecimal after = before.subtract(w.getBigDecimal("pay_fee"));
                doctor.put("money", after);
                doctor.put("bank_typ", d.getString("bank_typ"));
                doctor.put("bank_acct", d.getString("bank_acct"));
                JSONObject bank = find(s, "bank", "bank_id", d.getString("bank_typ"));
                w.put("t_id", s.newId("W"));
                w.put("pers_id", d.getString("pers_id"));
                w.put("typ", d.getString("typ"));
                w.put("bank_typ", d.getString("bank_typ"));
                w.put("bank_acct", d.getString("bank_acct"));
                w.put("bank_name", bank == null ? "" : bank.getString("bank_name"));
                w.put("before_fee", before);
                w.put("after_fee", after);
                w.put("gen_date", BackendServer.now());
                w.put("status", "1");
                s.table("payment").add(0, w);
                return w;
            }
        });
        s.register("sp_query_enterprise_payment", new Gen(s, "list payment pers_id"));

        // ---- drugs with the doctor's collection
        BackendServer.Op drugSearch = new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                List<JSONObject> drugs = new ArrayList<>();
                for (JSONObject drug : s.table("drug")) {
                    JSONObject row = out(drug);
                    boolean collected = !where(s.table("drug_collect"), "doctor_id", d.getString("doctor_id"), "drug_id", drug.getString("drug_id")).isEmpty();
                    row.put("is_collect", collected ? "1" : "0");
                    if (!collected && d.getBooleanValue("collected")) {
                        continue;
                    }
                    drugs.add(row);
                }
                JSONObject reply = new JSONObject();
                reply.put("drug_type", BackendServer.array(s.table("drug_type")));
                reply.put("drug_arr", Gen.page(Gen.filter(drugs, d, "code=drug_typ", "name~drug_name"), d));
                return reply;
            }
        };
        s.register("sp_query_drug_storage_search", drugSearch);
        s.register("sp_query_drug_collect_search", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                d.put("collected", true);
                return drugSearch.run(d);
            }
        });

        // ---- a chat asks for the open consultation with the patient; none is no error, just no flow_id
        s.register("sp_check_tw_zx_status", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                List<JSONObject> open = new Gen(s, "list chat_flow doctor_id user_id typ=fee_typ status==0 typ<fee_typ").list(d);
                return open.isEmpty() ? new JSONObject() : open.get(0);
            }
        });

        // ---- a chat partner's name: a patient, or a doctor (colleague, assistant)
        s.register("sp_get_user_im_info", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject person = find(s, "user", "user_id", d.getString("t_id"));
                if (person == null) {
                    person = find(s, "doctor", "doctor_id", d.getString("t_id"));
                }
                if (person == null) {
                    throw new BackendServer.Fail("记录不存在");
                }
                JSONObject info = out(person);
                info.put("t_id", d.getString("t_id"));
                return info;
            }
        });

        // ---- doctor search (wrapped lists)
        s.register("sp_query_doctor_list_by_depa", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                return doctorArray(new Gen(s, "list doctor department_code=ys_ks name~name care_cnt#care:doctor_id=care_doctor_id").list(d));
            }
        });
        s.register("sp_get_doctor_list_home", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                return doctorArray(new Gen(s, "list doctor str~name|hospital_name|department_name care_cnt#care:doctor_id=care_doctor_id").list(d));
            }
        });
        s.register("sp_doctor_careful_doctor_code", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject other = find(s, "doctor", "tj_code", d.getString("doctor_code"));
                if (other == null) {
                    throw new BackendServer.Fail("邀请码不存在");
                }
                d.put("care_doctor_id", other.getString("doctor_id"));
                return s.call("sp_doctor_careful_doctor", d);
            }
        });

        // ---- patient groups: deleting one moves its patients to the doctor's default group
        s.register("sp_delete_doctor_dist_group", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject group = find(s, "dist_group", "group_id", d.getString("group_id"));
                if (group == null || "1".equals(group.getString("is_def_group"))) {
                    throw new BackendServer.Fail(group == null ? "记录不存在" : "默认分组不能删除");
                }
                JSONObject def = where(s.table("dist_group"), "doctor_id", group.getString("doctor_id"), "is_def_group", "1").get(0);
                for (JSONObject user : where(s.table("doctor_user"), "group_id", group.getString("group_id"))) {
                    user.put("group_id", def.getString("group_id"));
                }
                s.table("dist_group").remove(group);
                return new JSONObject();
            }
        });

        // ---- chat groups
        s.register("sp_doctor_create_group", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                if (empty(d.getString("group_name"))) {
                    throw new BackendServer.Fail("群名称不能为空");
                }
                JSONObject group = new JSONObject(new LinkedHashMap<String, Object>());
                group.put("group_id", s.newId("G"));
                group.put("group_name", d.getString("group_name"));
                group.put("group_desc", "");
                group.put("group_picture", "");
                group.put("doctor_id", d.getString("doctor_id"));
                group.put("create_date", BackendServer.now());
                s.table("im_group").add(0, group);
                addMember(s, group.getString("group_id"), d.getString("doctor_id"), "1");
                return out(group);
            }
        });
        BackendServer.Op groups = new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                Gen list = new Gen(s, "list im_group cnt#group_member:group_id");
                List<JSONObject> all = list.list(new JSONObject());
                String me = d.getString("doctor_id");
                JSONArray created = new JSONArray();
                JSONArray joined = new JSONArray();
                for (JSONObject group : all) {
                    if (me.equals(group.getString("doctor_id"))) {
                        created.add(group);
                    } else if (!where(s.table("group_member"), "group_id", group.getString("group_id"), "user_id", me).isEmpty()) {
                        joined.add(group);
                    }
                }
                JSONObject reply = new JSONObject();
                reply.put("create_groups", created);
                reply.put("join_groups", joined);
                return reply;
            }
        };
        s.register("sp_get_doctor_create_group", groups);
        s.register("sp_get_doctor_sign_group", groups);
        s.register("sp_doctor_get_group_info", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject info = new Gen(s, "one im_group group_id @doctor:doctor_id:doctor_name<name").one(d);
                List<JSONObject> me = where(s.table("group_member"), "group_id", d.getString("group_id"), "user_id", d.getString("doctor_id"));
                info.put("is_manager", d.getString("doctor_id").equals(info.getString("doctor_id"))
                        || !me.isEmpty() && "1".equals(me.get(0).getString("is_manager")) ? "1" : "0");
                return info;
            }
        });
        s.register("sp_doctor_delete_group", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject group = find(s, "im_group", "group_id", d.getString("group_id"));
                if (group == null || !group.getString("doctor_id").equals(d.getString("doctor_id"))) {
                    throw new BackendServer.Fail(group == null ? "群组不存在" : "只有群主可以解散群组");
                }
                s.table("im_group").remove(group);
                s.table("group_member").removeAll(where(s.table("group_member"), "group_id", group.getString("group_id")));
                return new JSONObject();
            }
        });
        s.register("sp_doctor_insert_member", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                for (String id : memberIds(d)) {
                    if (where(s.table("group_member"), "group_id", d.getString("group_id"), "user_id", id).isEmpty()) {
                        addMember(s, d.getString("group_id"), id, "0");
                    }
                }
                return new JSONObject();
            }
        });
        s.register("sp_doctor_delete_member", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                for (String id : memberIds(d)) {
                    s.table("group_member").removeAll(where(s.table("group_member"), "group_id", d.getString("group_id"), "user_id", id));
                }
                return new JSONObject();
            }
        });
        s.register("sp_del_jy_group_member", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                for (String id : memberIds(d)) {
                    for (JSONObject m : where(s.table("group_member"), "group_id", d.getString("group_id"), "user_id", id)) {
                        m.put("is_jy", "0");
                    }
                }
                return new JSONObject();
            }
        });
        s.register("sp_get_doctor_care_users", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject reply = new JSONObject();
                reply.put("users", s.call("sp_query_doctor_care_users", (JSONObject) d.clone()));
                reply.put("doctors", s.call("sp_query_doctor_care_doctors", (JSONObject) d.clone()));
                return reply;
            }
        });

        // ---- notices: sent to the users of the named groups ("ALL" = every group) and the named users; a resent
        // notice (its notice_id named) goes to the users stored with it
        s.register("sp_send_medical_notice", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                String doctorId = d.getString("doctor_id");
                List<String> users = new ArrayList<>();
                JSONObject sent = find(s, "medical_notice", "notice_id", d.getString("notice_id"));
                for (Object o : array(sent == null ? null : sent.get("users_name"))) {
                    users.add(((JSONObject) o).getString("user_id"));
                }
                for (Object o : array(d.get("groups"))) {
                    String group = ((JSONObject) o).getString("group_id");
                    for (JSONObject u : where(s.table("doctor_user"), "doctor_id", doctorId)) {
                        if (("ALL".equals(group) || group.equals(u.getString("group_id"))) && !users.contains(u.getString("user_id"))) {
                            users.add(u.getString("user_id"));
                        }
                    }
                }
                for (Object o : array(d.get("users"))) {
                    String id = ((JSONObject) o).getString("user_id");
                    if (!empty(id) && !users.contains(id)) {
                        users.add(id);
                    }
                }
                if (users.isEmpty() || empty(d.getString("notices"))) {
                    throw new BackendServer.Fail(users.isEmpty() ? "请选择接收人" : "通知内容不能为空");
                }
                JSONArray names = new JSONArray();
                for (String id : users) {
                    JSONObject user = find(s, "user", "user_id", id);
                    JSONObject name = param("user_id", id);
                    name.put("user_name", user == null ? id : user.getString("name"));
                    names.add(name);
                }
                JSONObject notice = new JSONObject(new LinkedHashMap<String, Object>());
                notice.put("notice_id", s.newId("N"));
                notice.put("doctor_id", doctorId);
                notice.put("gen_date", BackendServer.now());
                notice.put("notice", d.getString("notices"));
                notice.put("user_cnt", users.size());
                notice.put("users_name", names);
                s.table("medical_notice").add(0, notice);
                return out(notice);
            }
        });

        // ---- a case's detail counts a read and tells whether this user collected or marked it
        s.register("sp_query_case_share_detail", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject stored = find(s, "case_share", "case_id", d.getString("case_id"));
                if (stored == null) {
                    throw new BackendServer.Fail("病例不存在");
                }
                stored.put("read_cnt", stored.getIntValue("read_cnt") + 1);
                JSONObject detail = new Gen(s, "one case_share case_id " + CASE_NAMES).one(d);
                String user = d.getString("user_id");
                detail.put("is_collection", where(s.table("case_collect"), "case_id", d.getString("case_id"), "user_id", user).isEmpty() ? "0" : "1");
                detail.put("is_mark", where(s.table("case_mark"), "case_id", d.getString("case_id"), "user_id", user).isEmpty() ? "0" : "1");
                detail.put("mark_cnt", where(s.table("case_mark"), "case_id", d.getString("case_id")).size());
                return detail;
            }
        });

        // ---- settlement of a prescription's medicines: drugs, 13 prescription fee, the doctor's fee when he charges
        s.register("sp_get_settlement_sheet", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject doctor = doctor(s, d.getString("doctor_id"));
                JSONArray lines = new JSONArray();
                BigDecimal drugs = BigDecimal.ZERO;
                for (Object o : array(d.get("medicines_list"))) {
                    JSONObject item = (JSONObject) o;
                    JSONObject medicine = medicine(s, item.getString("medicines_id"));
                    JSONObject line = out(medicine);
                    BigDecimal fee = medicine.getBigDecimal("price").multiply(new BigDecimal(item.getIntValue("medicines_num")));
                    line.put("yp_cnt", item.getIntValue("medicines_num"));
                    line.put("sub_fee", fee.toPlainString());
                    lines.add(line);
                    drugs = drugs.add(fee);
                }
                BigDecimal cf = new BigDecimal(13);
                BigDecimal zx = "1".equals(doctor.getString("is_free")) ? doctor.getBigDecimal("tw_fee") : BigDecimal.ZERO;
                JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
                reply.put("yaofee", drugs.toPlainString());
                reply.put("cf_fee", cf.toPlainString());
                reply.put("zx_fee", zx.toPlainString());
                reply.put("fj_fee", "0");
                reply.put("total_fee", drugs.add(cf).add(zx).toPlainString());
                reply.put("medicines", lines);
                return reply;
            }
        });

        // ---- e-prescriptions: the open draft for this patient, else a new one; saving replaces it by number
        s.register("sp_query_dzcf_flow", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                for (JSONObject p : where(s.table("dzcf"), "doctor_id", d.getString("doctor_id"), "user_id", d.getString("user_id"))) {
                    // saved (1) or issued (2) ones can still be changed or voided
                    if (String.valueOf(d.get("typ")).equals(p.getString("typ")) && ("1".equals(p.getString("status")) || "2".equals(p.getString("status")))) {
                        return out(p);
                    }
                }
                JSONObject p = newDzcf(s, d, "0");
                p.put("drug", new JSONArray());
                return p;
            }
        });
        // a prescription written from a medical record is issued at once, into the same table, its fields named as
        // the e-prescription screens read them
        s.register("sp_doctor_input_dzcf", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                JSONObject p = newDzcf(s, d, "2");
                JSONObject diag = find(s, "diag_code", "code", d.getString("yszd"));
                p.put("dzcf_lczd", diag != null ? diag.getString("name") : d.getString("yszd"));
                String[][] named = {{"dzcf_fb", "fb_typ"}, {"dzcf_blh", "bl_id"}, {"dzcf_kb", "keshi"}, {"dzcf_rp", "rp_content"},
                        {"dzcf_tpys", "pharmacist"}, {"dzcf_fyys", "repharmacist"}, {"fee", "total_fee"}};
                for (String[] n : named) {
                    if (!empty(d.getString(n[1]))) {
                        p.put(n[0], d.getString(n[1]));
                    }
                }
                JSONArray drugs = new JSONArray();
                for (Object o : array(d.get("medicines_list"))) {
                    JSONObject medicine = medicine(s, ((JSONObject) o).getString("medicines_id"));
                    JSONObject line = new JSONObject(new LinkedHashMap<String, Object>());
                    line.put("drug_id", medicine.getString("medicine_id"));
                    line.put("drug_num", ((JSONObject) o).getIntValue("medicines_num"));
                    line.put("drug_name", medicine.getString("generic_name"));
                    line.put("drug_amt", medicine.getString("price") + "元");
                    line.put("drug_gg", medicine.getString("specification"));
                    line.put("drug_cdmc", medicine.getString("factory"));
                    line.put("drug_yfyl", medicine.getString("dosage"));
                    line.put("drug_pict", medicine.getString("medicine_pic"));
                    drugs.add(line);
                }
                p.put("drug", drugs);
                s.table("dzcf").add(0, p);
                return out(p);
            }
        });
        s.register("sp_insert_dzcf_flow", new BackendServer.Op() {
            @Override
            public Object run(JSONObject d) {
                // a new prescription comes without number and date: the server gives them
                if (empty(d.getString("dzcf_no"))) {
                    d.put("dzcf_no", s.newId("CF"));
                }
                if (empty(d.getString("gen_date"))) {
                    d.put("gen_date", BackendServer.now());
                }
                s.table("dzcf").removeAll(where(s.table("dzcf"), "dzcf_no", d.getString("dzcf_no")));
                JSONObject p = new JSONObject(new LinkedHashMap<String, Object>(d));
                JSONArray drugs = new JSONArray();
                for (Object o : array(d.get("drugs"))) {
                    JSONObject line = new JSONObject(new LinkedHashMap<String, Object>((JSONObject) o));
                    JSONObject drug = find(s, "drug", "drug_id", line.getString("drug_id"));
                    if (drug != null) {
                        for (String k : drug.keySet()) {
                            line.putIfAbsent(k, drug.get(k));
                        }
                    }
                    drugs.add(line);
                }
                p.put("drug", drugs);
                s.table("dzcf").add(0, p);
                return out(p);
            }
        });
    }

    /** Names joined into every shared case: doctor_name, yy_name, ks_name. */
    private static final String CASE_NAMES = "@doctor:doctor_id:doctor_name<name,yy_name<hospital_name,ks_name<department_name";

    // ---------------------------------------------------------------- helpers

    static JSONObject find(BackendServer s, String table, String field, String value) {
        List<JSONObject> rows = where(s.table(table), field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Rows whose fields equal the given values (pairs field, value). */
    static List<JSONObject> where(List<JSONObject> rows, String... pairs) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                match &= pairs[i + 1] != null && pairs[i + 1].equals(row.getString(pairs[i]));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    static JSONObject medicine(BackendServer s, String id) {
        JSONObject medicine = find(s, "medicine", "medicine_id", id);
        if (medicine == null) {
            throw new BackendServer.Fail("药品不存在：" + id);
        }
        return medicine;
    }

    /** A new prescription of the doctor for the patient: number, date, type, status, names of both. */
    static JSONObject newDzcf(BackendServer s, JSONObject d, String status) {
        JSONObject user = find(s, "user", "user_id", d.getString("user_id"));
        JSONObject doctor = doctor(s, d.getString("doctor_id"));
        JSONObject p = new JSONObject(new LinkedHashMap<String, Object>());
        p.put("dzcf_no", s.newId("CF"));
        p.put("gen_date", BackendServer.now());
        p.put("doctor_id", doctor.getString("doctor_id"));
        p.put("doctor_name", doctor.getString("name"));
        p.put("dzcf_kb", doctor.getString("department_name"));
        p.put("user_id", d.getString("user_id"));
        if (user != null) {
            p.put("user_name", user.getString("name"));
            p.put("user_sex", user.getString("sex"));
            p.put("user_age", user.getString("age"));
            p.put("user_phone", user.getString("phone_no"));
            p.put("user_addr", user.getString("address"));
        }
        p.put("typ", String.valueOf(d.get("typ")));
        p.put("status", status);
        return p;
    }

    static JSONObject doctor(BackendServer s, String id) {
        JSONObject doctor = find(s, "doctor", "doctor_id", id);
        if (doctor == null) {
            throw new BackendServer.Fail("医生不存在");
        }
        return doctor;
    }

    /** A reply copy of a record, without its password. */
    static JSONObject out(JSONObject row) {
        JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(row));
        copy.remove("passwd");
        return copy;
    }

    static JSONObject param(String key, Object value) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        o.put(key, value);
        return o;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static JSONArray array(Object o) {
        return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
    }

    /** The app shows a record's hospital, department, region and diagnosis as names: replies carry the names of stored codes. */
    static void named(BackendServer s, JSONObject row) {
        String[][] named = {{"ys_yy", "hospital"}, {"ys_ks", "department"}, {"province", "city"}, {"city", "city"}, {"county", "city"},
                {"diag_name", "diag_code"}};
        for (String[] n : named) {
            JSONObject o = row.get(n[0]) instanceof String ? find(s, n[1], "code", row.getString(n[0])) : null;
            if (o != null) {
                row.put(n[0], o.getString("name"));
            }
        }
    }

    /** Writes one column of the doctor; a hospital or department code also renames it, and a signed hospital sets the department. */
    private static void setColumn(BackendServer s, JSONObject doctor, String column, Object value) {
        if (empty(column) || "passwd".equals(column) || "doctor_id".equals(column) || "money".equals(column)) {
            throw new BackendServer.Fail("不能修改该项：" + column);
        }
        doctor.put(column, value);
        if ("ys_yy".equals(column) || "ys_ks".equals(column)) {
            JSONObject named = find(s, "ys_yy".equals(column) ? "hospital" : "department", "code", String.valueOf(value));
            doctor.put("ys_yy".equals(column) ? "hospital_name" : "department_name", named == null ? "" : named.getString("name"));
            // a signed hospital's doctors are 全科, as the profile shows on choosing one
            if ("ys_yy".equals(column) && named != null && "1".equals(named.getString("is_sign"))) {
                setColumn(s, doctor, "ys_ks", "K01");
            }
        }
    }

    /** Income per kind of service (fee_typ 1 图文, 2 预约, 3 视频, 4 包月) from the wallet records. */
    private static JSONObject fees(BackendServer s, String doctorId) {
        String[] names = {"tw_fee", "yy_fee", "sp_fee", "by_fee"};
        BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject w : where(s.table("wallet"), "doctor_id", doctorId)) {
            int typ = w.getIntValue("fee_typ");
            BigDecimal fee = w.getBigDecimal("ss_fee");
            if (typ >= 1 && typ <= 4 && fee != null) {
                sums[typ - 1] = sums[typ - 1].add(fee);
                total = total.add(fee);
            }
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < names.length; i++) {
            reply.put(names[i], sums[i]);
        }
        reply.put("total_fee", total);
        return reply;
    }

    /** Amount, tax (20% of what exceeds 800) and what arrives; refuses more than the balance. */
    private static JSONObject withdrawal(BackendServer s, JSONObject d) {
        JSONObject doctor = doctor(s, d.getString("pers_id"));
        BigDecimal fee = d.getBigDecimal("pay_fee");
        if (fee == null || fee.signum() <= 0) {
            throw new BackendServer.Fail("提现金额不正确");
        }
        if (fee.compareTo(doctor.getBigDecimal("money")) > 0) {
            throw new BackendServer.Fail("余额不足");
        }
        BigDecimal over = fee.subtract(new BigDecimal(800));
        BigDecimal rate = over.signum() > 0 ? over.multiply(new BigDecimal("0.2")).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("pay_fee", fee);
        reply.put("pay_rate", rate);
        reply.put("arri_fee", fee.subtract(rate));
        return reply;
    }

    private static JSONObject doctorArray(List<JSONObject> doctors) {
        JSONObject reply = new JSONObject();
        int free = 0;
        for (JSONObject doctor : doctors) {
            free += "1".equals(doctor.getString("is_free")) ? 1 : 0;
        }
        reply.put("total_cnt", doctors.size());
        reply.put("free_cnt", free);
        reply.put("doctorarray", doctors);
        return reply;
    }

    private static List<String> memberIds(JSONObject d) {
        List<String> ids = new ArrayList<>();
        for (Object o : array(d.get("members"))) {
            JSONObject m = (JSONObject) o;
            ids.add(m.containsKey("user_id") ? m.getString("user_id") : m.getString("member_id"));
        }
        return ids;
    }

    private static void addMember(BackendServer s, String groupId, String id, String manager) {
        JSONObject person = find(s, "user", "user_id", id);
        boolean isDoctor = person == null;
        if (isDoctor) {
            person = find(s, "doctor", "doctor_id", id);
        }
        if (person == null) {
            throw new BackendServer.Fail("成员不存在：" + id);
        }
        JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
        m.put("group_id", groupId);
        m.put("user_id", id);
        m.put("name", person.getString("name"));
        m.put("touxiang", person.getString("touxiang"));
        m.put("sex", person.getString("sex"));
        m.put("is_manager", manager);
        m.put("is_jy", "0");
        m.put("is_doctor", isDoctor ? "1" : "0");
        s.table("group_member").add(m);
    }

    /**
     * One plain record operation from a spec "action table tokens...". Actions: list (filtered, paged by
     * start_nm/end_nm, 1-based inclusive, or page_num of 10), one, insert, update, delete, toggle (typ "0"/"2"
     * removes, else adds once). Tokens:
     * f | f=g | f=g|h   request field f equals record field g (or h); a key for update/delete/toggle
     * f~ | f~g|h        request f is contained in g (or h)
     * f>=g, f<=g        date range on g (compared over the length of the request's value)
     * f==v              record field f is v
     * @t:l[=r][:a<b,c]  join table t where t.r equals l, taking a from b, c from c (all fields if no list)
     * n#t:k[=r]         n = number of records of t whose r equals k
     * a<b               a is a copy of b
     * k:=v              set k to v ($now, $id) on insert/update, or in each reply row
     * f?g=v             update: f is "1" if request g equals v, else "0"
     * +f,g              update: write only these request fields; * skips empty values; -f keeps f out
     * !f,g              insert: refuse a second record with the same f and g
     * Request values null, "" or "ALL" filter nothing; the first plain token of insert names the generated id.
     */
    static final class Gen implements BackendServer.Op {
        private final BackendServer s;
        private final String action;
        private final String table;
        private final String[] tokens;

        Gen(BackendServer s, String spec) {
            this.s = s;
            String[] parts = spec.trim().split("\\s+");
            action = parts[0];
            table = parts[1];
            tokens = java.util.Arrays.copyOfRange(parts, 2, parts.length);
        }

        @Override
        public Object run(JSONObject d) {
            return run2(d);
        }

        @SuppressWarnings("unchecked")
        List<JSONObject> list(JSONObject d) {
            return (List<JSONObject>) run2(d);
        }

        JSONObject one(JSONObject d) {
            return (JSONObject) run2(d);
        }

        private Object run2(JSONObject d) {
            switch (action) {
                case "list":
                    return page(read(d), d);
                case "one": {
                    List<JSONObject> rows = read(d);
                    if (rows.isEmpty()) {
                        throw new BackendServer.Fail("记录不存在");
                    }
                    return rows.get(0);
                }
                case "insert":
                    return insert(d);
                case "update":
                    return update(d);
                case "delete":
                    for (JSONObject row : keyed(d)) {
                        s.table(table).remove(row);
                    }
                    return new JSONObject();
                case "toggle": {
                    List<JSONObject> rows = where(s.table(table), keyPairs(d));
                    String typ = String.valueOf(d.get("typ"));
                    if ("0".equals(typ) || "2".equals(typ)) {
                        s.table(table).removeAll(rows);
                    } else if (rows.isEmpty()) {
                        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
                        String[] pairs = keyPairs(d);
                        for (int i = 0; i < pairs.length; i += 2) {
                            row.put(pairs[i], pairs[i + 1]);
                        }
                        setConstants(row);
                        s.table(table).add(0, row);
                    }
                    return new JSONObject();
                }
                default:
                    throw new IllegalStateException(action);
            }
        }

        /** Reply copies of the matching records, joined, counted and aliased. */
        private List<JSONObject> read(JSONObject d) {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject stored : s.table(table)) {
                JSONObject row = out(stored);
                for (String t : tokens) {
                    if (t.startsWith("@")) {
                        join(row, t.substring(1));
                    }
                }
                rows.add(row);
            }
            rows = filter(rows, d, tokens);
            for (JSONObject row : rows) {
                for (String t : tokens) {
                    if (t.contains("#")) {
                        String[] p = t.split("[#:]");
                        String[] k = p[2].split("=");
                        row.put(p[0], where(s.table(p[1]), k.length > 1 ? k[1] : k[0], row.getString(k[0])).size());
                    } else if (t.contains(":=")) {
                        row.put(t.substring(0, t.indexOf(":=")), value(t.substring(t.indexOf(":=") + 2)));
                    } else if (t.contains("<") && !t.startsWith("@") && !t.contains("<=")) {
                        row.putIfAbsent(t.substring(0, t.indexOf('<')), row.get(t.substring(t.indexOf('<') + 1)));
                    }
                }
                named(s, row);
            }
            return rows;
        }

        private void join(JSONObject row, String spec) {
            String[] p = spec.split(":");
            String[] k = p[1].split("=");
            List<JSONObject> other = where(s.table(p[0]), k.length > 1 ? k[1] : k[0], row.getString(k[0]));
            if (other.isEmpty()) {
                return;
            }
            JSONObject o = other.get(0);
            if (p.length < 3) {
                for (String key : o.keySet()) {
                    if (!"passwd".equals(key)) {
                        row.putIfAbsent(key, o.get(key));
                    }
                }
                return;
            }
            for (String m : p[2].split(",")) {
                String[] ab = m.split("<");
                row.putIfAbsent(ab[0], o.get(ab.length > 1 ? ab[1] : ab[0]));
            }
        }

        /** Keeps the rows that match the request's filter tokens. */
        static List<JSONObject> filter(List<JSONObject> rows, JSONObject d, String... tokens) {
            List<JSONObject> kept = new ArrayList<>();
            for (JSONObject row : rows) {
                boolean match = true;
                for (String t : tokens) {
                    if (t.startsWith("@") || t.contains("#") || t.contains(":=") || t.contains("?")
                            || t.startsWith("+") || t.startsWith("!") || t.startsWith("-") || t.equals("*")
                            || t.contains("<") && !t.contains("<=")) {
                        continue;
                    }
                    if (t.contains("==")) {
                        match &= t.substring(t.indexOf("==") + 2).equals(row.getString(t.substring(0, t.indexOf("=="))));
                        continue;
                    }
                    String op = t.contains(">=") ? ">=" : t.contains("<=") ? "<=" : t.contains("~") ? "~" : "=";
                    int at = t.indexOf(op);
                    String field = at < 0 ? t : t.substring(0, at);
                    String targets = at < 0 || at + op.length() == t.length() ? field : t.substring(at + op.length());
                    Object raw = d.get(field);
                    String want = raw == null ? null : String.valueOf(raw).trim();
                    if (empty(want) || "ALL".equals(want)) {
                        continue;
                    }
                    boolean any = false;
                    for (String target : targets.split("\\|")) {
                        String have = row.getString(target);
                        if (have == null) {
                            continue;
                        }
                        String cut = have.length() > want.length() ? have.substring(0, want.length()) : have;
                        any |= op.equals("~") ? have.contains(want)
                                : op.equals(">=") ? cut.compareTo(want) >= 0
                                : op.equals("<=") ? cut.compareTo(want) <= 0
                                : have.equals(want);
                    }
                    match &= any;
                }
                if (match) {
                    kept.add(row);
                }
            }
            return kept;
        }

        /** Rows start_nm..end_nm (1-based, inclusive; 0 counts as 1), or page page_num of 10; all when neither. */
        static List<JSONObject> page(List<JSONObject> rows, JSONObject d) {
            int from;
            int to;
            if (d.containsKey("end_nm")) {
                from = Math.max(d.getIntValue("start_nm"), 1) - 1;
                to = d.getIntValue("end_nm");
            } else if (d.containsKey("page_num")) {
                from = (Math.max(d.getIntValue("page_num"), 1) - 1) * 10;
                to = from + 10;
            } else {
                return rows;
            }
            to = Math.min(to, rows.size());
            return from >= to ? new ArrayList<JSONObject>() : new ArrayList<>(rows.subList(from, to));
        }

        private JSONObject insert(JSONObject d) {
            String idField = null;
            JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(d));
            for (String t : tokens) {
                if (t.startsWith("!")) {
                    List<String> pairs = new ArrayList<>();
                    for (String f : t.substring(1).split(",")) {
                        pairs.add(f);
                        pairs.add(d.getString(f));
                    }
                    if (!where(s.table(table), pairs.toArray(new String[0])).isEmpty()) {
                        throw new BackendServer.Fail("记录已存在");
                    }
                } else if (t.startsWith("-")) {
                    row.remove(t.substring(1));
                } else if (idField == null && t.matches("[a-z_]+")) {
                    idField = t;
                }
            }
            setConstants(row);
            if (idField != null && empty(row.getString(idField))) {
                row.put(idField, s.newId(table.substring(0, 1).toUpperCase()));
            }
            s.table(table).add(0, row);
            return out(row);
        }

        private JSONObject update(JSONObject d) {
            List<JSONObject> rows = keyed(d);
            List<String> keys = new ArrayList<>();
            String only = null;
            boolean skipEmpty = false;
            for (String t : tokens) {
                if (t.startsWith("+")) {
                    only = "," + t.substring(1) + ",";
                } else if (t.equals("*")) {
                    skipEmpty = true;
                } else if (isKey(t)) {
                    keys.add(t.split("=")[0]);
                }
            }
            for (JSONObject row : rows) {
                for (String k : d.keySet()) {
                    Object v = d.get(k);
                    if (keys.contains(k) || only != null && !only.contains("," + k + ",") || skipEmpty && (v == null || "".equals(v))
                            || only == null && ("typ".equals(k) || "type".equals(k))) {
                        continue;
                    }
                    row.put(k, v);
                }
                setConstants(row);
                for (String t : tokens) {
                    if (t.contains("?")) {
                        String[] p = t.split("[?=]");
                        row.put(p[0], p[2].equals(String.valueOf(d.get(p[1]))) ? "1" : "0");
                    }
                }
            }
            return out(rows.get(0));
        }

        private static boolean isKey(String t) {
            return t.matches("[a-z_]+(=[a-z_]+)?");
        }

        private String[] keyPairs(JSONObject d) {
            List<String> pairs = new ArrayList<>();
            for (String t : tokens) {
                if (isKey(t)) {
                    String[] k = t.split("=");
                    pairs.add(k.length > 1 ? k[1] : k[0]);
                    pairs.add(d.getString(k[0]));
                }
            }
            return pairs.toArray(new String[0]);
        }

        /** The records named by the key tokens; none is an error. */
        private List<JSONObject> keyed(JSONObject d) {
            List<JSONObject> rows = where(s.table(table), keyPairs(d));
            if (rows.isEmpty()) {
                throw new BackendServer.Fail("记录不存在");
            }
            return rows;
        }

        private void setConstants(JSONObject row) {
            for (String t : tokens) {
                if (t.contains(":=")) {
                    row.put(t.substring(0, t.indexOf(":=")), value(t.substring(t.indexOf(":=") + 2)));
                }
            }
        }

        private Object value(String v) {
            return "$now".equals(v) ? BackendServer.now() : "$id".equals(v) ? s.newId("F") : v;
        }
    }
}
