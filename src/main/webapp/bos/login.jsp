<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.springframework.security.context.SecurityContextHolder, org.springframework.security.Authentication" %>
<%
	// spring-security-redirect: the address of the application that sent the user here
	String target = request.getParameter("spring-security-redirect");
	Authentication auth = SecurityContextHolder.getContext().getAuthentication();
	if (auth != null && auth.isAuthenticated() && target != null) {
		// already logged in: the single sign-on cookie is set, back to the application
		response.sendRedirect(target);
		return;
	}
%>
<html>
<head><title>BOS - Login</title></head>
<body>
<h1>BOS - Login</h1>
<% if (request.getParameter("login_error") != null) { %>
<p>Nome utente o password errati.</p>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/j_spring_security_check">
	<% if (target != null) { %><input type="hidden" name="spring-security-redirect" value="<%= target.replace("\"", "&quot;") %>"/><% } %>
	<p>Utente <input type="text" name="j_username"/></p>
	<p>Password <input type="password" name="j_password"/></p>
	<p><input type="submit" value="Login"/></p>
</form>
</body>
</html>
