<?xml version="1.0" encoding="ISO-8859-1" ?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN"
	"http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- Help set of the desktop shell, read by com.fenrelia.help.HelpManager -->
<helpset version="2.0">
	<title>Fenrelia BOS</title>
	<maps>
		<homeID>intro</homeID>
		<mapref location="map.jhm"/>
	</maps>
</helpset>
