/*
 * Stores users, groups and roles with Hibernate and answers membership questions about them. Every
 * public operation opens its own Session from the shared factory and closes it in a finally block,
 * so no session is held between calls. Reads filter an entity by its "name" property or join from
 * a role or group to its "users" or "groups" collection. Writes stamp creation or modification
 * info through inherited helpers, commit, and only then fire a PrincipalChangeEvent. Any failure
 * is wrapped in SecurityManagementException, and transactional methods roll back first;
 * isUserInRole combines a direct role check with getUserGroups and isGroupInRole.
 */
package com.fenrelia.sx.impl;

import com.fenrelia.sx.SecurityManagementException;
import com.fenrelia.sx.api.Group;
import com.fenrelia.sx.api.PrincipalChangeEvent;
import com.fenrelia.sx.api.Role;
import com.fenrelia.sx.api.User;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

/**
 * Implements the abstract manager's storage against the Impl entity classes; the HQL strings use
 * the entity names Role, User and Group.
 */
public class HibernateSecurityManager extends AbstractSecurityManager {

	private static final long serialVersionUID = -3053390796099464517L;

	/**
	 * Source of a fresh Session for each call; it is the only state the methods share.
	 */
	protected SessionFactory sessionFactory;
	
	public HibernateSecurityManager(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Builds a criteria on GroupImpl filtered by group name, joins it through the group's users
	 * collection and filters again by user name, so any row means membership. For example, group
	 * "admins" holding user "ana" gives one row and true; an unknown group or user gives an empty
	 * list and false rather than an exception.
	 */
	public boolean isUserInGroup(String username, String groupname) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(GroupImpl.class);
			
			criteria.add(Restrictions.eq("name", groupname))
				.createCriteria("users")
				.add(Restrictions.eq("name", username));
	
			List<GroupImpl> groups = criteria.list();
			
			return groups == null || groups.isEmpty() ? false : true;
		}catch(Exception e) {
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Works in two stages: a direct check through the role's users collection, then a check of
	 * every group the user belongs to. Returning true inside the try still runs the finally block,
	 * so the first session is closed before the group stage opens new ones.
	 */
	public boolean isUserInRole(String username, String rolename) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(RoleImpl.class);
			
			criteria.add(Restrictions.eq("name", rolename))
				.createCriteria("users")
				.add(Restrictions.eq("name", username));
	
			List<RoleImpl> roles = criteria.list();
			
			if(roles != null && !roles.isEmpty()) return true;
		}catch(Exception e) {
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
		
		// not directly assigned: check the roles granted through the user's groups
		for(Group group : getUserGroups(username)) {
			// Each isGroupInRole call opens its own session, and the loop stops at the first
			// match. For example, with groups "a" and "b" where only "b" holds the role, two calls
			// are made and the second returns true.
			if(isGroupInRole(group.getName(), rolename)) return true;
		}
		return false;
	}

	/**
	 * Uses the same join pattern as isUserInGroup, but through the role's groups collection.
	 */
	public boolean isGroupInRole(String groupname, String rolename) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(RoleImpl.class);
			
			criteria.add(Restrictions.eq("name", rolename))
				.createCriteria("groups")
				.add(Restrictions.eq("name", groupname));
	
			List<RoleImpl> roles = criteria.list();
			
			return roles == null || roles.isEmpty() ? false : true;
		}catch(Exception e) {
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Returns null when no role has this name; more than one match makes uniqueResult throw, which
	 * is wrapped in SecurityManagementException.
	 */
	public Role getRole(String name) {
		return (Role)uniqueResultByName(RoleImpl.class, name);
	}

	public List<Role> getRoles() {
		return list(RoleImpl.class);
	}

	/**
	 * HQL query on the Role entity that returns only names, sorted ascending.
	 */
	public List<String> getRoleNames() {
		return list("select r.name from Role r order by r.name");
	}

	/**
	 * The creation info is set before saving so that it is persisted with the row. The event
	 * follows save, and save throws on failure, so listeners only hear of committed inserts.
	 */
	public void addRole(Role role) {
		injectCreationInfo(role);
		save(RoleImpl.class, role);
		notifySecurityEvent(role, PrincipalChangeEvent.CREATE);
	}

	public void updateRole(Role role) {
		injectLastModificationInfo(role);
		update(RoleImpl.class, role);
		notifySecurityEvent(role, PrincipalChangeEvent.UPDATE);
	}

	/**
	 * remove looks the role up by name and deletes it, then returns the loaded instance so the
	 * DELETE event carries the entity's last state.
	 */
	public void removeRole(String name) {
		RoleImpl role = (RoleImpl)remove(RoleImpl.class, name);
		notifySecurityEvent(role, PrincipalChangeEvent.DELETE);
	}

	/**
	 * Both lookups, the link change and the commit share one transaction. A missing user or role
	 * is raised as a HibernateException inside the try, so the catch block rolls back and wraps it
	 * like any other failure.
	 */
	public void addUserToRole(String username, String rolename) {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			
			UserImpl user = (UserImpl)session.createCriteria(UserImpl.class)
										.add(Restrictions.eq("name", username))
										.uniqueResult();
			RoleImpl role = (RoleImpl)session.createCriteria(RoleImpl.class)
										.add(Restrictions.eq("name", rolename))
										.uniqueResult();
			
			// Both lookups run before either is checked, so a missing user is reported even when
			// the role is also missing.
			if(user == null) {
				throw new HibernateException("User '"+ username + "' not found");
			}
			
			if(role == null) {
				throw new HibernateException("Role '"+ rolename + "' not found");
			}

			String description = "Added user " + username + " to role " + rolename;
			injectLastModificationInfo(user, description);
			injectLastModificationInfo(role, description);
			
			// The link is added on the role's users collection. Both entities are then updated, so
			// both modification stamps are written in the same commit.
			role.getUsers().add(user);
			session.update(user);
			session.update(role);
			session.getTransaction().commit();
			
			// Events fire only after a successful commit, first for the user and then for the
			// role.
			notifySecurityEvent(user, PrincipalChangeEvent.UPDATE);
			notifySecurityEvent(role, PrincipalChangeEvent.UPDATE);
		}catch(Exception e) {
			// Rollback happens before wrapping, so a failed lookup or update leaves no partial
			// change.
			session.getTransaction().rollback();
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	public void removeUserFromRole(String username, String rolename) {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			
			UserImpl user = (UserImpl)session.createCriteria(UserImpl.class)
										.add(Restrictions.eq("name", username))
										.uniqueResult();
			RoleImpl role = (RoleImpl)session.createCriteria(RoleImpl.class)
										.add(Restrictions.eq("name", rolename))
										.uniqueResult();
			
			if(user == null) {
				throw new HibernateException("User '"+ username + "' not found");
			}
			
			if(role == null) {
				throw new HibernateException("Role '"+ rolename + "' not found");
			}
			String description = "Removed user " + username + " from role " + rolename;
			injectLastModificationInfo(user, description);
			injectLastModificationInfo(role, description);
			
			// If the user was not linked to the role, the collection is left unchanged, but both
			// stamps are still written and both events still fire.
			role.getUsers().remove(user);
			session.update(user);
			session.update(role);
			session.getTransaction().commit();
			
			notifySecurityEvent(user, PrincipalChangeEvent.UPDATE);
			notifySecurityEvent(role, PrincipalChangeEvent.UPDATE);
		}catch(Exception e) {
			session.getTransaction().rollback();
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Mirrors addUserToRole for groups, but the link is made on the role's groups collection and
	 * the role's event is sent before the group's.
	 */
	public void addGroupToRole(String groupname, String rolename) {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			
			GroupImpl group = (GroupImpl)session.createCriteria(GroupImpl.class)
										.add(Restrictions.eq("name", groupname))
										.uniqueResult();
			RoleImpl role = (RoleImpl)session.createCriteria(RoleImpl.class)
										.add(Restrictions.eq("name", rolename))
										.uniqueResult();
			
			if(group == null) {
				throw new HibernateException("Group '"+ groupname + "' not found");
			}
			if(role == null) {
				throw new HibernateException("Role '"+ rolename + "' not found");
			}

			String description = "Added group " + groupname + " to role " + rolename;
			injectLastModificationInfo(group, description);
			injectLastModificationInfo(role, description);

			role.getGroups().add(group);
			
			session.update(role);
			session.update(group);
			session.getTransaction().commit();
			
			notifySecurityEvent(role, PrincipalChangeEvent.UPDATE);
			notifySecurityEvent(group, PrincipalChangeEvent.UPDATE);
		}catch(Exception e) {
			session.getTransaction().rollback();
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Removes the group from the role's groups collection. Both entities are stamped and updated
	 * in one transaction, and the events are sent after commit, group first.
	 */
	public void removeGroupFromRole(String groupname, String rolename) {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			
			GroupImpl group = (GroupImpl)session.createCriteria(GroupImpl.class)
										.add(Restrictions.eq("name", groupname))
										.uniqueResult();
			RoleImpl role = (RoleImpl)session.createCriteria(RoleImpl.class)
										.add(Restrictions.eq("name", rolename))
										.uniqueResult();
			
			if(group == null) {
				throw new HibernateException("Group '"+ groupname + "' not found");
			}
			if(role == null) {
				throw new HibernateException("Role '"+ rolename + "' not found");
			}

			String description = "Removed group " + groupname + " from role " + rolename;
			injectLastModificationInfo(group, description);
			injectLastModificationInfo(role, description);

			role.getGroups().remove(group);

			session.update(group);
			session.update(role);
			session.getTransaction().commit();
			
			notifySecurityEvent(group, PrincipalChangeEvent.UPDATE);
			notifySecurityEvent(role, PrincipalChangeEvent.UPDATE);
		}catch(Exception e) {
			session.getTransaction().rollback();
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Clears links from the user's side through its roles collection, so only the user is stamped,
	 * updated and notified. A user who has no roles is still stamped and still gets an event.
	 */
	public void removeUserRoles(String username) {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			
			UserImpl user = (UserImpl)session.createCriteria(UserImpl.class)
										.add(Restrictions.eq("name", username))
										.uniqueResult();
			if(user == null) {
				throw new HibernateException("User '"+ username + "' not found");
			}

			injectLastModificationInfo(user, "Removed all user roles");

			user.getRoles().clear();
			
			session.update(user);
			session.getTransaction().commit();
			
			notifySecurityEvent(user, PrincipalChangeEvent.UPDATE);
		}catch(Exception e) {
			session.getTransaction().rollback();
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Returns the concrete UserImpl type; the result is null when no user has this name.
	 */
	public UserImpl getUser(String name) {
		return (UserImpl)uniqueResultByName(UserImpl.class, name);
	}

	public List<User> getUsers() {
		return list(UserImpl.class);
	}

	/**
	 * HQL query that returns the names of all users, sorted ascending.
	 */
	public List<String> getUserNames() {
		return list("select u.name from User u order by u.name");
	}

	/**
	 * Follows the same order as addRole: stamp, save in its own transaction, then send the CREATE
	 * event.
	 */
	public void addUser(User user) {
		injectCreationInfo(user);
		save(UserImpl.class, user);
		notifySecurityEvent(user, PrincipalChangeEvent.CREATE);
	}

	public void updateUser(User user) {
		injectLastModificationInfo(user);
		update(UserImpl.class, user);
		notifySecurityEvent(user, PrincipalChangeEvent.UPDATE);
	}

	public void removeUser(String name) {
		UserImpl user = (UserImpl)remove(UserImpl.class, name);
		notifySecurityEvent(user, PrincipalChangeEvent.DELETE);
	}

	/**
	 * Starts from GroupImpl and joins to users filtered by name, so it returns the groups that
	 * contain this user. An unknown user yields an empty list. isUserInRole relies on this list
	 * for its second stage.
	 */
	public List<Group> getUserGroups(String username) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(GroupImpl.class)
					.createCriteria("users")
					.add(Restrictions.eq("name", username));
			
			return criteria.list();
		}catch(Exception e) {
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Returns only the roles linked directly through the role's users collection; roles a user
	 * gets through a group are not included here, unlike in isUserInRole.
	 */
	public List<Role> getUserRoles(String username) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(RoleImpl.class)
					.createCriteria("users")
					.add(Restrictions.eq("name", username));
			
			return criteria.list();
		}catch(Exception e) {
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	public GroupImpl getGroup(String name) {
		return (GroupImpl)uniqueResultByName(GroupImpl.class, name);
	}

	public List<Group> getGroups() {
		return list(GroupImpl.class);
	}

	public List<String> getGroupNames() {
		return list("select g.name from Group g order by g.name");
	}

	public void addGroup(Group group) {
		injectCreationInfo(group);
		save(GroupImpl.class, group);
		notifySecurityEvent(group, PrincipalChangeEvent.CREATE);
	}

	public void updateGroup(Group group) {
		injectLastModificationInfo(group);
		update(GroupImpl.class, group);
		notifySecurityEvent(group, PrincipalChangeEvent.UPDATE);
	}

	public void removeGroup(String name) {
		GroupImpl group = (GroupImpl)remove(GroupImpl.class, name);
		notifySecurityEvent(group, PrincipalChangeEvent.DELETE);
	}

	/**
	 * Returns the roles whose groups collection contains a group with this name.
	 */
	public List<Role> getGroupRoles(String groupname) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(RoleImpl.class)
					.createCriteria("groups")
					.add(Restrictions.eq("name", groupname));
			
			return criteria.list();
		}catch(Exception e) {
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Same transaction and validation flow as addUserToRole, with the link added on the group's
	 * users collection.
	 */
	public void addUserToGroup(String username, String groupname) {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			
			UserImpl user = (UserImpl)session.createCriteria(UserImpl.class)
										.add(Restrictions.eq("name", username))
										.uniqueResult();
			GroupImpl group = (GroupImpl)session.createCriteria(GroupImpl.class)
										.add(Restrictions.eq("name", groupname))
										.uniqueResult();
			
			if(user == null) {
				throw new HibernateException("User '"+ username + "' not found");
			}
			if(group == null) {
				throw new HibernateException("Group '"+ groupname + "' not found");
			}

			String description = "Added user " + username + " to group " + groupname;
			injectLastModificationInfo(user, description);
			injectLastModificationInfo(group, description);
			
			group.getUsers().add(user);
			session.update(user);
			session.update(group);
			session.getTransaction().commit();
			
			notifySecurityEvent(user, PrincipalChangeEvent.UPDATE);
			notifySecurityEvent(group, PrincipalChangeEvent.UPDATE);
		}catch(Exception e) {
			session.getTransaction().rollback();
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Removes the user from the group's users collection. Both stamps are written, and both events
	 * fire even if the user was not a member.
	 */
	public void removeUserFromGroup(String username, String groupname) {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			
			UserImpl user = (UserImpl)session.createCriteria(UserImpl.class)
										.add(Restrictions.eq("name", username))
										.uniqueResult();
			GroupImpl group = (GroupImpl)session.createCriteria(GroupImpl.class)
										.add(Restrictions.eq("name", groupname))
										.uniqueResult();
			
			if(user == null) {
				throw new HibernateException("User '"+ username + "' not found");
			}
			if(group == null) {
				throw new HibernateException("Group '"+ groupname + "' not found");
			}

			String description = "Removed user " + username + " from group " + groupname;
			injectLastModificationInfo(user, description);
			injectLastModificationInfo(group, description);
			
			group.getUsers().remove(user);

			session.update(user);
			session.update(group);
			session.getTransaction().commit();
			
			notifySecurityEvent(user, PrincipalChangeEvent.UPDATE);
			notifySecurityEvent(group, PrincipalChangeEvent.UPDATE);
		}catch(Exception e) {
			session.getTransaction().rollback();
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}

	/**
	 * Like removeUserRoles, but it clears the user's groups collection, so only the user is
	 * updated and notified.
	 */
	public void removeUserGroups(String username) {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			
			UserImpl user = (UserImpl)session.createCriteria(UserImpl.class)
										.add(Restrictions.eq("name", username))
										.uniqueResult();
			if(user == null) {
				throw new HibernateException("User '"+ username + "' not found");
			}

			injectLastModificationInfo(user, "Removed all user groups");

			user.getGroups().clear();
			
			session.update(user);
			session.getTransaction().commit();
			
			notifySecurityEvent(user, PrincipalChangeEvent.UPDATE);
		}catch(Exception e) {
			session.getTransaction().rollback();
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}
	
	/**
	 * Shared lookup behind getRole, getUser, getGroup and remove. Every class passed in must map a
	 * "name" property, and a name with no match returns null.
	 */
	protected Object uniqueResultByName(Class<?> objectClass, String objectName) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(objectClass);
			criteria.add(Restrictions.eq("name", objectName));
			return criteria.uniqueResult();
		}catch(Exception e) {
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}
	
	/**
	 * Returns every row of the class, unfiltered and in no specified order.
	 */
	protected List list(Class<?> objectClass) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(objectClass);
			return criteria.list();
		}catch(Exception e) {
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}
	
	/**
	 * Runs an HQL string in a fresh session; the get*Names methods use it.
	 */
	protected List list(String query) {
		Session session = sessionFactory.openSession();
		try {
			Query q = session.createQuery(query);
			return q.list();
		}catch(Exception e) {
			throw new SecurityManagementException(e);
		}finally {
			session.close();
		}
	}
	
	/**
	 * objectClass is used only in the error message, which also includes the object's toString.
	 * The transaction commits only if the save succeeds; otherwise it is rolled back.
	 */
	protected void save(Class<?> objectClass, Object object) {
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		try {
			session.save(object);
			tx.commit();
		}catch(Exception e) {
			tx.rollback();
			throw new SecurityManagementException("Cannot create '" + objectClass + "' : '" + object + "'", e);
		}finally {
			session.close();
		}
	}

	/**
	 * Same structure as save, but it calls session.update, so the object must already exist in the
	 * store.
	 */
	protected void update(Class<?> objectClass, Object object) {
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		try {
			session.update(object);
			tx.commit();
		}catch(Exception e) {
			tx.rollback();
			throw new SecurityManagementException("Cannot update '" + objectClass + "' : '" + object + "'", e);
		}finally {
			session.close();
		}
	}
	
	/**
	 * The lookup runs in its own session through uniqueResultByName, and the delete runs in a
	 * second session with its own transaction. The loaded object is returned so that callers can
	 * include it in their DELETE event.
	 */
	protected Object remove(Class<?> objectClass, String objectName) {
		Object object = uniqueResultByName(objectClass, objectName);
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		try {
			session.delete(object);
			tx.commit();
			return object;
		}catch(Exception e) {
			tx.rollback();
			throw new SecurityManagementException("Cannot remove '" + objectClass + "' : '" + object + "'", e);
		}finally {
			session.close();
		}
	}
}
