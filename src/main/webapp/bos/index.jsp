<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.springframework.security.context.SecurityContextHolder, org.springframework.security.Authentication" %>
<% Authentication auth = SecurityContextHolder.getContext().getAuthentication(); %>
<html>
<head><title>BOS</title></head>
<body>
<h1>BOS</h1>
<% if (auth != null && auth.isAuthenticated()) { %>
<p>Utente: <%= auth.getName() %> - <a href="<%= request.getContextPath() %>/j_spring_security_logout">Logout</a></p>
<% } else { %>
<p><a href="<%= request.getContextPath() %>/login.jsp">Login</a></p>
<% } %>
<p>Repository: <a href="<%= request.getContextPath() %>/repository/default/">WebDAV</a></p>
</body>
</html>
