/*
 * UserDetailsService with no users: every lookup, whatever the username, ends in
 * UsernameNotFoundException, so authentication through it never succeeds.
 */
package com.fenrelia.sx.springsecurity.impl;

import org.springframework.dao.DataAccessException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

public class EmptyUserDetailsService implements UserDetailsService {

    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {
    	// No users!
        throw new UsernameNotFoundException("Empty user details service: no user exists!");
    }

}
