<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.springframework.security.context.SecurityContextHolder" %>
<html>
<head><title>BOS - Client</title></head>
<body>
<h1>BOS - Client</h1>
<p>Utente: <%= SecurityContextHolder.getContext().getAuthentication().getName() %></p>
</body>
</html>
