/*
 * Stand-in for the app's backend: the staff directory of the contacts screen. The chat groups are
 * the user's whole enterprise and each of its departments; the colleagues are the other users of
 * the enterprise, with the phone number as their chat id.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactsApi implements BackendServer.Group {

    @Override
    public void register(BackendServer server) {
        server.bearer("/api/grouplist", this::groups);
        server.bearer("/api/groupmembers", this::members);
    }

    /** No params -> info[].{group_id, group_name}: the enterprise first, then its departments. */
    private Object groups(Request r) {
        Store.User me = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        Store.Item enterprise = Store.byId(r.store.enterprises, me.enterprise_id);
        if (enterprise != null) {
            list.add(Api.obj("group_id", "enterprise-" + enterprise.id, "group_name", enterprise.name));
        }
        for (Store.Department d : r.store.departments) {
            if (d.enterprise_id == me.enterprise_id) {
                list.add(Api.obj("group_id", "department-" + d.id, "group_name", d.name));
            }
        }
        return Api.info(list);
    }

    /** No params -> info.list[].{tel, name, department, position}: the colleagues of my enterprise. */
    private Object members(Request r) {
        Store.User me = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : r.store.users) {
            if (u != me && u.enterprise_id == me.enterprise_id) {
                list.add(Api.obj(
                        "id", u.id,
                        "tel", u.tel,
                        "name", u.user_name,
                        "department", Store.nameOf(r.store.departments, u.department_id),
                        "position", Store.nameOf(r.store.positions, u.position_id)));
            }
        }
        return Api.info(Api.obj("list", list));
    }
}
